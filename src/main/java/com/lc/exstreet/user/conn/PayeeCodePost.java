/*
 * Requests the stored user's payee code. On code 200 the whole response is returned as raw JSON
 * text for the caller to parse; any other code returns null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的--进入--收款码
 *
 */

@HttpInlet("member/user_img")
public class PayeeCodePost extends BaseAsyPost<String> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public PayeeCodePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // The whole object is serialised, not just "data", so the caller gets code and message
            // as well.
            return jsonObject.toString();
        } else {
            return null;
        }
    }

    /**
     * Mirrors the top-level code, content and message keys. parser itself never builds it.
     */
    public class Data {
        public int code;
        public String content;
        public String message;
    }
}
