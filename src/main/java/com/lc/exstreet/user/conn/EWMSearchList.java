package com.lc.exstreet.user.conn;

/**
 * The goods found for a scanned bar code, mapped whole by gson: field names are the JSON keys.
 */
public class EWMSearchList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String good_id;

        public String getGood_id() {
            return good_id;
        }
    }
}
