package com.lc.exstreet.user.entity;

import java.io.Serializable;

/**
 * A video category: the id sent back when it is picked and the name shown for it. A list of them
 * goes to VideoSearchActivity as an intent extra.
 */
public class VideoTabBean implements Serializable {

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
