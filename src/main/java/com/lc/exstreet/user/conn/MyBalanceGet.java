/*
 * Fetches balance figures and copies each field of the object that parserData receives into Info,
 * all as strings except the integer coupon_type. The two constructors differ only in whether
 * user_id keeps the uid read from preferences or is replaced by the caller's value.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/my_balance")
@HttpFinish(true)
public class MyBalanceGet extends BaseAsyGet<MyBalanceGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MyBalanceGet(AsyCallBack<Info> callback) {
        super(callback);
    }

    /**
     * 主动传入用户 id
     */
    public MyBalanceGet(String user_id,AsyCallBack<Info> callback) {
        super(callback);
        // The field initializer has already read the stored uid by this point. This assignment
        // overwrites that value, even when the caller passes null.
        this.user_id = user_id;
    }

    @Override
    protected Info parserData(JSONObject jsonObjectfrom) {
        Info info = new Info();
        // optString yields an empty string for a missing key, so absent amounts arrive as "" and
        // not as null.
        info.pay_pass = jsonObjectfrom.optString("pay_pass");
        info.balance = jsonObjectfrom.optString("balance");
        info.coupon_total = jsonObjectfrom.optString("coupon_total");
        info.red_total = jsonObjectfrom.optString("red_total");
        info.actual_amount = jsonObjectfrom.optString("actual_amount");
        info.integral = jsonObjectfrom.optString("integral");
        info.dividend_price = jsonObjectfrom.optString("dividend_price");
        info.brokerge = jsonObjectfrom.optString("brokerge");
        info.discount = jsonObjectfrom.optString("discount");
        info.sktype = jsonObjectfrom.optString("sktype");
        info.coupon_type = jsonObjectfrom.optInt("coupon_type");
        return info;
    }

    public static class Info {
        public String pay_pass;
        public String balance;
        public String coupon_total;
        public String red_total;
        public String actual_amount;
        public String integral;
        public String dividend_price;
        public String brokerge;
        public String discount;
        /**
         * parserData never fills order_number, so it stays null.
         */
        public String order_number;
        public String sktype;
        public int coupon_type;
    }
}
