package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Withdraws price to the WeChat account named by openid and nick_name. user_id is read from
 * preferences once, at construction.
 */
@HttpInlet("merchant_withdraw/member_withdraw_submit")
public class WxTiXianPost extends BaseAsyPost<WxTiXianPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String openid;
    public String nick_name;
    public String price;

    public WxTiXianPost(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Info only on code 200; otherwise null, with the message in TOAST.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") != 200) {
            return null;
        }
        Info info = new Info();
        info.message = jsonObject.optString("message");
        return info;
    }

    public static class Info {
        public String message;
    }
}
