package com.lc.exstreet.user.entity;

/**
 * One line of the live room's message list: the sender's name, the colour it is drawn in (a
 * colour int, not a resource id) and the text after it.
 */
public class ListPeople {

    private String name;
    private int color;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
