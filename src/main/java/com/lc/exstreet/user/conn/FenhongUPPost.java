/*
 * Submits a form with a name, a phone number and three image files to
 * member_dividend/dividend_open2. On code 200 it maps the reply onto Data through Gson.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpProgress;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("member_dividend/dividend_open2")
@HttpProgress
public class FenhongUPPost extends BaseAsyPostForm<FenhongUPPost.Data> {

    /**
     * Read from stored preferences once, when the object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public String name;//申请企业名称
    public String number;//电话
    public File idcard_up;
    public File idcard_down;
    public File yyzz_card;

    public FenhongUPPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parser(JSONObject o) throws Exception {
        Data data = null;
        // The message is saved before the code check, so it is kept even when the result is null.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            // Gson fills only code and message, and any other reply fields are ignored.
            data = new Gson().fromJson(o.toString(), Data.class);
        }
        return data;
    }

    public static class Data {
        public int code;
        public String message;
    }
}
