/*
 * Requests a code image for the current user and returns the raw reply. parser stores the message
 * in TOAST and requires a "content" member. On code 200 it returns the whole JSON object as a
 * string for the caller to parse; other codes give null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/code_img")
public class CodeImagePost extends BaseAsyPost<String> {
    public CodeImagePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // throws when the response carries no "content"
        jsonObject.getString("content");
        if (jsonObject.optInt("code") == 200){
            // The full reply, not only content, is returned, so the caller sees message, code and
            // content together.
            return jsonObject.toString();
        }

        return null;
    }

    public class Data{
        public String message;
        public String content;
        public int code;
    }

    /**
     * Captured at construction, so the uid is fixed for this instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
}
