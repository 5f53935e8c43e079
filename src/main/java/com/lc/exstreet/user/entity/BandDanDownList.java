package com.lc.exstreet.user.entity;

/**
 * A row of the gift ranking below the top three. states "1" shows the play marker, "2" and "3"
 * the follow button (followed or not).
 */
public class BandDanDownList {

    private String img;
    private String name;
    private String price;
    private String userId;
    private String states;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
