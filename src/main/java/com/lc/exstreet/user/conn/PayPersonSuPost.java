/*
 * Requests a personal scan-to-pay with a payee id, an optional coupon and an amount, and reads
 * back the fee type and price. The server message always goes to TOAST; the data object is
 * produced only for code 200, and other codes give null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 二维码支付--个人
 *
 */
@HttpInlet("member/scan_pay_new")
public class PayPersonSuPost extends BaseAsyPost<PayPersonSuPost.Data> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String f_id;

    public String coupond_id;//优惠券id
    public String price;//金额

    public PayPersonSuPost(AsyCallBack<Data> back) {
        super(back);
    }



    @Override
    protected Data parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // The "data" value is re-read as a string and mapped by Gson. If it is missing, the
            // empty string makes Gson return null.
            return new Gson().fromJson(jsonObject.optString("data"), Data.class);
        } else {
            return null;
        }
    }


    public static class Data{
        public String free_type;
        public String price;
    }

}
