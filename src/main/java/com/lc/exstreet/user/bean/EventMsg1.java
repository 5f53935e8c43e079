/*
 * Carries a single uid string, fixed when the object is constructed.
 */
package com.lc.exstreet.user.bean;

public class EventMsg1 {
    //参数
    public String uid;

    //构造
    public EventMsg1(String uid) {
        this.uid = uid;
    }
}
