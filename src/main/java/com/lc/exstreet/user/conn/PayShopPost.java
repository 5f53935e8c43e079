/*
 * Fetches a shop's payment profile: logo, name, balance, discount settings, QR code, withdrawal
 * accounts and the customer-service contact. Only parserData is overridden, so the code check and
 * message handling stay in the base class, and this method maps whatever object it is handed.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpSecret;

import java.util.List;

import org.json.JSONObject;

@HttpSecret(all = false)
/**
 * 商家信息--请求参数
 *
 */
@HttpInlet("shop/shop_info2")
public class PayShopPost extends BaseAsyPost<PayShopPost.Data> {
    public String user_id;
    public String shop_id;

    public PayShopPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parserData(JSONObject jsonObject) {
        // Gson matches keys with @SerializedName to their snake-case names; every other field must
        // match its JSON key exactly.
        return new Gson().fromJson(jsonObject.toString(), Data.class);
    }

    public static class Data {
        public String logo;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("shop_balance")
        public String shopBalance;
        @SerializedName("pay_discount")
        public String payDiscount;
        public String discount;
        public String discount_low2;
        public int discount_num_open2;
        public String pay_discount2;
        public String qrcode;
        /**
         * Each entry is one withdrawal account with name, type and number.
         */
        public List<Withdraw> withdraw;
        @SerializedName("withdraw_charge")
        public int withdrawCharge;
        public int member_close;
        public String kefu;
    }

    public static class Withdraw {
        public String name;
        public String type;
        public String number;
    }
}
