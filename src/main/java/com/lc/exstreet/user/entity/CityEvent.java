/*
 * Event carrying one city string, which stays null until a caller assigns it.
 */
package com.lc.exstreet.user.entity;

public class CityEvent {

    public String city;

    public CityEvent() {

    }
}
