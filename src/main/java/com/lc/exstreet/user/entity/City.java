package com.lc.exstreet.user.entity;

/**
 * A city read from the province data asset.
 */
public class City {

    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
