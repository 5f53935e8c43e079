package com.lc.exstreet.user.entity;

import java.util.List;

/**
 * A live room's gift ranking, mapped whole by gson: field names are the JSON keys.
 */
public class BangDanList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Highest giver first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String member_id;
            private String nickname;
            private String avatar;
            /**
             * Total given, shown as it comes.
             */
            private String t_price;
            /**
             * 1 the giver is live now, 2 followed, 3 not followed.
             */
            private int status;

            public String getMember_id() {
                return member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getT_price() {
                return t_price;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
