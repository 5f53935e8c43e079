/*
 * Fetches the member's dividend summary and turns it into a Data object. parser stores the server
 * message in the inherited TOAST field first. It then decodes the "data" member with Gson only
 * when code is 200, and returns null for any other code, so callers must treat null as failure.
 * Data holds display strings plus three string lists for the week, month and year series.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_dividend/dividend_info")
public class BonusPost extends BaseAsyPost<BonusPost.Data> {
    public BonusPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parser(JSONObject jsonObject) {
        // Set before the code check so the message is there on success and on failure alike.
        TOAST = jsonObject.optString("message");

        int code = jsonObject.optInt("code");
        if (code == 200) {
            // optString yields an empty string when "data" is absent, and Gson returns null for
            // empty input, so a 200 reply without data also ends as null.
            return new Gson().fromJson(jsonObject.optString("data"), Data.class);
        }
        return null;
    }

    /**
     * Read once when the object is built, so an instance keeps the uid that was stored at that
     * moment.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public static class Data{
        /**
         * 分红金额
         */
        @SerializedName("dividend_price")
        public String dividendPrice;
        /**
         * 昨日收益
         */
        @SerializedName("yesterday_price")
        public String yesterdayPrice;
        /**
         * 累计收益
         */
        @SerializedName("total_price")
        public String totalPrice;

        /**
         * 周最高收益
         */
        @SerializedName("week_max")
        public String weekMax;
        /**
         * 月最高收益
         */
        @SerializedName("month_max")
        public String monthMax;
        /**
         * 年最高收益
         */
        @SerializedName("year_max")
        public String yearMax;

        /**
         * These lists carry no SerializedName, so Gson matches the JSON keys week, month and year
         * by field name.
         */
        public List<String> week;
        public List<String> month;
        public List<String> year;
    }
}
