package com.lc.exstreet.user.bean;

/**
 * Result of an Alipay face certification, mapped whole by gson: field names are the JSON keys.
 */
public class AliRZResultList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 2 while not passed; any other value means passed.
         */
        private int if_tg;

        public int getIf_tg() {
            return if_tg;
        }
    }
}
