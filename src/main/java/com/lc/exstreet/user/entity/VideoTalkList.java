package com.lc.exstreet.user.entity;

import java.util.List;

/**
 * Comments on a recorded video, mapped whole by gson: field names are the JSON keys.
 */
public class VideoTalkList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String avatar;
        private String nickname;
        private String message;
        /**
         * Number of likes.
         */
        private int dianzan;
        /**
         * 1 when the user has liked the comment, else 0.
         */
        private int zan;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMessage() {
            return message;
        }

        public int getDianzan() {
            return dianzan;
        }

        public void setDianzan(int dianzan) {
            this.dianzan = dianzan;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }
    }
}
