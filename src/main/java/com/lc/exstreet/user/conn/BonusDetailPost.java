/*
 * POST for member_dividend/dividend_list that on code 200 lets Gson map the entire response into
 * DataAll: its data key fills the Data totals and its list key fills the DataPage pagination with
 * Datas rows. Other codes give null, and TOAST is not set.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("member_dividend/dividend_list")
public class BonusDetailPost extends BaseAsyPost<BonusDetailPost.DataAll> {

    public BonusDetailPost(AsyCallBack<DataAll> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Defaults to 0 until set.
     */
    public int page;

    @Override
    protected DataAll parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optInt("code") == 200) {
            DataAll dataAll =  new Gson().fromJson(jsonObject.toString(), DataAll.class);
            return dataAll;
        }
        return null;
    }


    /**
     * SerializedName maps the snake_case keys to camelCase fields; both amounts stay strings.
     */
    public static class Data {


        /**
         * dividend_price : 10
         * total_price : 10
         */

        @SerializedName("dividend_price")
        public String dividendPrice;
        @SerializedName("total_price")
        public String totalPrice;
    }

    public static class DataPage {






        @SerializedName("current_page")
        public int currentPage;
        public int total;
        @SerializedName("per_page")
        public int perPage;
        @SerializedName("last_page")
        public int lastPage;
        public List<Datas> data;


    }

    public static class DataAll {

        public Data data;
        public DataPage list;


    }

    /**
     * Gson fills info, price, time and type by exact key name; price and time stay text.
     */
    public static class Datas {
        /**
         * info : 分红收入明细
         * price : 2.52
         * time : 2019-02-14 00:17:54
         */

        public String info;
        public String price;
        public String time;
        public String type;
    }


}
