/*
 * Requests payment of an order, with an optional goods_id. On code 200 the data string is parsed
 * with Gson into Data, which holds free_type and order_number; on any other code the result is
 * null. The message always goes to TOAST.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/payment_order")
public class MemberOrderPaymentOrderPost extends BaseAsyPostForm {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;
    public String goods_id;

    public MemberOrderPaymentOrderPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Data parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            // The data value is read with optString and handed to Gson as a JSON string.
            return new Gson().fromJson(t.optString("data"), Data.class);
        } else {
            return null;
        }
    }

    public class Data {
        public String free_type;
        public String order_number;
    }
}
