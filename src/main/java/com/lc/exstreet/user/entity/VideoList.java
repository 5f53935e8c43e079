/*
 * Maps the video home response through gson into data with four lists: type_list_four and
 * type_list of TypeBean, banner of BannerBean and video_list of VideoListBean. Gson sets the
 * private fields by name without setters, so renaming a field stops it from being filled. Any key
 * absent from the JSON leaves its field null, or 0 for an int.
 */
package com.lc.exstreet.user.entity;

import java.util.List;

/**
 * The video home response, mapped whole by gson: field names are the JSON keys.
 */
public class VideoList {

    /**
     * Null when the response lacks data, so reading any of the lists needs a null check here
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The categories shown as tabs.
         */
        private List<TypeBean> type_list_four;
        /**
         * All categories.
         */
        private List<TypeBean> type_list;
        /**
         * Each entry pairs a picture with a skip_type and an optional detail target.
         */
        private List<BannerBean> banner;
        /**
         * Entries mix live rooms and recorded videos, told apart by their live field.
         */
        private List<VideoListBean> video_list;

        public List<TypeBean> getType_list_four() {
            return type_list_four;
        }

        public List<TypeBean> getType_list() {
            return type_list;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        /**
         * Both fields are strings; gson also fills a String field from a JSON number, so an id
         * sent as a number still arrives as text.
         */
        public static class TypeBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class BannerBean {
            /**
             * Kept as sent; it is not resolved against any host here.
             */
            private String picUrl;
            /**
             * "live" opens a live room from detail; other values are other targets.
             */
            private String skip_type;
            /**
             * The target; null when the banner has none.
             */
            private DetailBean detail;

            public String getPicUrl() {
                return picUrl;
            }

            public String getSkip_type() {
                return skip_type;
            }

            public DetailBean getDetail() {
                return detail;
            }

            /**
             * The ids a live banner carries for opening its room; every field is a string, need_pw
             * included, so it is compared as text.
             */
            public static class DetailBean {
                private String id;
                private String live_id;
                private String need_pw;
                private String room_id;
                private String user_id;

                public String getId() {
                    return id;
                }

                public String getLive_id() {
                    return live_id;
                }

                public String getNeed_pw() {
                    return need_pw;
                }

                public String getRoom_id() {
                    return room_id;
                }

                public String getUser_id() {
                    return user_id;
                }
            }
        }

        public static class VideoListBean {
            private String id;
            private String picUrl;
            private String logo;
            private String title;
            private String company_name;
            /**
             * room_numbers and collect are ints, so missing keys read as 0 rather than null.
             */
            private int room_numbers;
            private int collect;
            /**
             * "1" for a live room, anything else for a recorded video.
             */
            private String live;
            /**
             * user_id, live_id, room_id and member_id are kept as strings; this class neither
             * checks nor relates them.
             */
            private String user_id;
            private String live_id;
            /**
             * "1" when the room needs a password.
             */
            private String need_pw;
            private String room_id;
            private String member_id;

            public String getId() {
                return id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getCompany_name() {
                return company_name;
            }

            public int getRoom_numbers() {
                return room_numbers;
            }

            public int getCollect() {
                return collect;
            }

            public String getLive() {
                return live;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public String getNeed_pw() {
                return need_pw;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getMember_id() {
                return member_id;
            }
        }
    }
}
