/*
 * Holds a shop's response as gson fills it: data carries shop_info for the header and the zuopin
 * list, each entry with an id, a cover picUrl and room_numbers.
 */
package com.lc.exstreet.user.entity;

import java.util.List;

/**
 * A shop's header and its videos, mapped whole by gson: field names are the JSON keys.
 */
public class ShopVideoList {

    /**
     * Null when the response has no data key, so reading shop_info or zuopin through it needs a
     * null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ShopInfoBean shop_info;
        private List<ZuopinBean> zuopin;

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<ZuopinBean> getZuopin() {
            return zuopin;
        }

        public static class ShopInfoBean {
            private String logo;
            private String company_name;
            /**
             * Kept as text; no number is parsed from it here.
             */
            private String collect_number;

            public String getLogo() {
                return logo;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCollect_number() {
                return collect_number;
            }
        }

        public static class ZuopinBean {
            private String id;
            /**
             * Cover path, relative to the media host.
             */
            private String picUrl;
            /**
             * An int, so a missing key reads as 0 rather than null.
             */
            private int room_numbers;

            public String getId() {
                return id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getRoom_numbers() {
                return room_numbers;
            }
        }
    }
}
