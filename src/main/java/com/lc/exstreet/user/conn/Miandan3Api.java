/*
 * Sends the stored user id with a price set by the caller and sets TOAST from the reply's message.
 * Only code 200 makes Gson bind the data value into a Data with num, avator and price; every other
 * code returns null. The raw BaseAsyPost and AsyCallBack types leave the result untyped for
 * callers.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/free_probability")
public class Miandan3Api extends BaseAsyPost {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public String price;

    public Miandan3Api(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected Miandan3Api.Data parser(JSONObject jsonObjectfrom) throws Exception {
        TOAST = jsonObjectfrom.optString("message");
        int code = jsonObjectfrom.optInt("code");
        if (code == 200) {
            return new Gson().fromJson(jsonObjectfrom.optString("data"), Miandan3Api.Data.class);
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
