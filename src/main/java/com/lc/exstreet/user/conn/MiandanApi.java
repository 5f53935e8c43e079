/*
 * Sends the stored user id with an order_number set by the caller and puts the reply's message in
 * TOAST. When code is 200, the data value, read as text, is bound by Gson into a Data of three
 * string fields; otherwise parser returns null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/free_probability")
public class MiandanApi extends BaseAsyPost {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public String order_number;

    public MiandanApi(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected MiandanApi.Data parser(JSONObject jsonObjectfrom) throws Exception {
        TOAST = jsonObjectfrom.optString("message");
        int code = jsonObjectfrom.optInt("code");
        if (code == 200) {
            return new Gson().fromJson(jsonObjectfrom.optString("data"), MiandanApi.Data.class);
        } else {
            return null;
        }

    }

    public class Data {
        public String num;
        public String avator;
        public String price;
    }
}
