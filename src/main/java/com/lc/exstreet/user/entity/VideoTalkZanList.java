package com.lc.exstreet.user.entity;

/**
 * A comment's like state after a like tap, mapped whole by gson: field names are the JSON keys.
 */
public class VideoTalkZanList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int zan;
        private int dianzan;

        public int getZan() {
            return zan;
        }

        public int getDianzan() {
            return dianzan;
        }
    }
}
