/*
 * Sends the stored user id with a price set by the caller. On code 200, Gson binds the reply's
 * data value into a Data of three strings; any other code yields null, and the message is put in
 * TOAST before that check. A missing data key gives an empty string, for which Gson returns null.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("scan_pay/free_probability")
public class Miandan2Api extends BaseAsyPost {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public String price;

    public Miandan2Api(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected Miandan2Api.Data parser(JSONObject jsonObjectfrom) throws Exception {
        TOAST = jsonObjectfrom.optString("message");
        int code = jsonObjectfrom.optInt("code");
        if (code == 200) {
            return new Gson().fromJson(jsonObjectfrom.optString("data"), Miandan2Api.Data.class);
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
