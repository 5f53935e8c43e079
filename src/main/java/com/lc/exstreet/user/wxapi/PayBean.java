/*
 * Plain holder for payment request fields (app id, prepay id, partner id, timestamp, package,
 * nonce and signature) that Gson can build from JSON or write back, with no logic beyond getters
 * and setters.
 */
package com.lc.exstreet.user.wxapi;

import com.google.gson.annotations.SerializedName;

public class PayBean {

    private String appid;
    private String prepayid;
    /**
     * Stored as a 32-bit int, so the JSON value must be a whole number within int range or Gson
     * rejects it.
     */
    private int timestamp;
    private String partnerid;
    /**
     * package is a Java keyword, so the field is named packages and the annotation keeps the JSON
     * key as "package"; getPackage and setPackage follow the JSON name.
     */
    @SerializedName("package")
    private String packages;
    private String noncestr;
    private String sign;

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPackage(String packages) {
        this.packages = packages;
    }

    public String getPackage() {
        return packages;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
