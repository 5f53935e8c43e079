/*
 * Binds a WeChat open_id to the current user and reports only the outcome code, with the server
 * message kept in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_withdraw/binding")
public class BoundWeChatPost extends BaseAsyGet<BoundWeChatPost.Info> {
    public BoundWeChatPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        // Every code, failures included, gives a non-null Info, so the caller decides success from
        // code.
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }

    /**
     * Captured at construction, so later logins do not change an existing instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String open_id;
}
