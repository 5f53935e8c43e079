/*
 * Header entry of four strings. The constructor maps resId to iconRes and pid to id, so the icon
 * is stored as a string, not an int.
 */
package com.lc.exstreet.user.entity;

public class HeaderViewBean {

    public String name;

    public String iconRes;

    public String id;

    public String money;

    public HeaderViewBean(String name, String resId,String pid,String mon) {
        this.name = name;
        iconRes = resId;
        this.id = pid;
        this.money = mon;
    }
}
