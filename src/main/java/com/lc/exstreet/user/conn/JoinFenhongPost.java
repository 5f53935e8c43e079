package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * The user's state in the dividend scheme. Every response code is an answer that the callers act
 * on (100, 200, 300 with a notice in data, 401 and 500 with message), so the parser returns Data
 * whatever the code. user_id is read from preferences once, at construction.
 */
@HttpInlet("member_dividend/dividend_open")
public class JoinFenhongPost extends BaseAsyPost<JoinFenhongPost.Data> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public JoinFenhongPost(AsyCallBack<Data> back) {
        super(back);
    }

    @Override
    protected Data parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        Data data = new Data();
        data.code = o.optInt("code");
        data.message = o.optString("message");
        data.data = o.optString("data");
        return data;
    }

    public static class Data {
        public int code;
        public String message;
        public String data;
    }
}
