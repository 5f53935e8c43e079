/*
 * Event holding two strings, arg0 and arg1, assigned in that order.
 */
package com.lc.exstreet.user.entity;

public class EventState {

    public String arg0;
    public String arg1;

    public EventState(String arg0, String arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
