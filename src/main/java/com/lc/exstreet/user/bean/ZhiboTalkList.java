package com.lc.exstreet.user.bean;

import java.util.List;

/**
 * Comments in a live room, mapped whole by gson: field names are the JSON keys.
 */
public class ZhiboTalkList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String message;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage() {
            return message;
        }
    }
}
