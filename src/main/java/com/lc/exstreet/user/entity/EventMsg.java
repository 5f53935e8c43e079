/*
 * Event carrying one id string, set by the constructor.
 */
package com.lc.exstreet.user.entity;

public class EventMsg {

    public String id;

    public EventMsg(String id) {
        this.id = id;
    }
}
