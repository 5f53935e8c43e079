/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.lc.exstreet.user.entity;

public class ChangeEvent {

    public ChangeEvent() {

    }
}
