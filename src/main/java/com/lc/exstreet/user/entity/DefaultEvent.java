/*
 * Message event with a private constructor, so getInstance is the only way to build one, and each
 * call returns a new object.
 */
package com.lc.exstreet.user.entity;

public class DefaultEvent {

    private String mMsg;

    public static DefaultEvent getInstance(String msg) {
        return new DefaultEvent(msg);
    }

    private DefaultEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
