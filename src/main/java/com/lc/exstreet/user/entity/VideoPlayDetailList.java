package com.lc.exstreet.user.entity;

/**
 * One recorded video with its neighbours, mapped whole by gson: field names are the JSON keys.
 */
public class VideoPlayDetailList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company_name;
        private String title;
        /**
         * Path of the video, relative to the server.
         */
        private String videoUrl;
        /**
         * 1 when the user has liked the video, else 0.
         */
        private int zan;
        private String type;
        private String shangid;
        private String shangpic;
        private String nextid;
        private String nextpic;

        public String getCompany_name() {
            return company_name;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getZan() {
            return zan;
        }

        public String getType() {
            return type;
        }

        public String getShangid() {
            return shangid;
        }

        public String getShangpic() {
            return shangpic;
        }

        public String getNextid() {
            return nextid;
        }

        public String getNextpic() {
            return nextpic;
        }
    }
}
