package com.lc.exstreet.user.entity;

/**
 * A video category: the id sent back when it is picked and the name shown for it.
 */
public class VideoTabBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
