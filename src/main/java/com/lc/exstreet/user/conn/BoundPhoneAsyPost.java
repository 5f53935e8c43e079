/*
 * Binds a WeChat account to a phone number and returns the resulting user id. parser always
 * returns an Info carrying the response code and puts the server message in TOAST. user_id is
 * filled only when code is 200 and stays null otherwise. The public fields hold the WeChat
 * profile, phone, password and unionid.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("We_chat/obtain_zhuce")
public class BoundPhoneAsyPost extends BaseAsyPost<BoundPhoneAsyPost.Info> {
    public BoundPhoneAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        if (info.code == 200) {
            // On success the id comes from the nested data object, not from the top level of the
            // reply.
            info.user_id = jsonObject.optJSONObject("data").optString("user_id");
        }
        TOAST = jsonObject.optString("message");
        return info;
    }

    /**
     * Callers test code against 200 before trusting user_id.
     */
    public static class Info {
        public String user_id;
        public int code;
        public String message;
    }

    /**
     * 微信昵称
     */
    public String nickname;
    /**
     * 微信性别
     */
    public String sex;
    /**
     * 微信头像
     */
    public String headimgurl;
    /**
     * 手机号
     */
    public String tel;
    /**
     * 密码
     */
    public String password;

    /**
     * WxId
     */
    public String unionid;
}
