package com.lc.exstreet.user.bean;

/**
 * Start of an Alipay face certification, mapped whole by gson: field names are the JSON keys.
 */
public class AliRZList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The page that runs the certification.
         */
        private String cert_url;
        /**
         * Names this certification when its result is asked for.
         */
        private String certify_id;

        public String getCert_url() {
            return cert_url;
        }

        public String getCertify_id() {
            return certify_id;
        }
    }
}
