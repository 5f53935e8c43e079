/*
 * A list of goods results as gson fills them; each entry carries the goods id, title, picture,
 * gg_name and a price range in min_price and max_price.
 */
package com.lc.exstreet.user.entity;

import java.util.List;

/**
 * Goods shown with a video or live room, mapped whole by gson: field names are the JSON keys.
 */
public class VideoCarList {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goods_id;
        private String title;
        private String picUrl;
        private String gg_name;
        /**
         * Both ends of the range are kept as strings; nothing here parses them or checks that
         * min_price is not above max_price.
         */
        private String min_price;
        private String max_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getGg_name() {
            return gg_name;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }
    }
}
