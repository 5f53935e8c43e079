/*
 * Gson target for a paged record response: page counters plus a data list of RecordListBean rows.
 */
package com.lc.exstreet.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordBean {

    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("last_page")
    public int lastPage;
    public int total;
    @SerializedName("per_page")
    public int perPage;
    public List<RecordListBean> data;

    public static class RecordListBean {

        public int id;
        public String shoporder;
        public int status;
        /**
         * Needed because the JSON key picUrl differs in case from the field picurl, and Gson
         * matches names exactly.
         */
        @SerializedName("picUrl")
        public String picurl;
        public String title;
        @SerializedName("create_time")
        public String createTime;
    }
}
