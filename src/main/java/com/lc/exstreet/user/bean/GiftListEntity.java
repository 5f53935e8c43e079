package com.lc.exstreet.user.bean;

import java.util.List;

/**
 * The gifts on offer in a live room and the user's balance, mapped whole by gson: field names
 * are the JSON keys.
 */
public class GiftListEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Name of the currency that gifts are priced in.
         */
        private String gifts_unit;
        private String member_balance;
        private List<GiftsListBean> gifts_list;

        public String getGifts_unit() {
            return gifts_unit;
        }

        public String getMember_balance() {
            return member_balance;
        }

        public List<GiftsListBean> getGifts_list() {
            return gifts_list;
        }

        public static class GiftsListBean {
            private String id;
            private String title;
            private String picUrl;
            private String price;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
