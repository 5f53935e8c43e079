package com.lc.exstreet.user.view.banner;

/**
 * One picture of the video page's banner and where a tap on it goes: its type ("live" opens the
 * live room given by id, live_id, room_id and user_id; otherwise the video with id).
 */
public class HomeBannerEntity {

    private String picurl;
    private String type;
    private String id;
    private String live_id;
    private String need_pw;
    private String room_id;
    private String user_id;

    public String getBannerUrl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setNeed_pw(String need_pw) {
        this.need_pw = need_pw;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
