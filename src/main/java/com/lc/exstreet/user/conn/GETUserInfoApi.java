/*
 * Requests a user profile from the external userinfo server named in @HttpServer, sending
 * access_token and openid. The whole JSON reply is mapped onto WxUserBean with Gson, without any
 * check on a status code.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("")
@HttpServer("https://api.weixin.qq.com/sns/userinfo")
public class GETUserInfoApi extends AsyGet {
    public String access_token;
    public String openid;

    public GETUserInfoApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected GETUserInfoApi.WxUserBean parser(JSONObject o) throws Exception {
        // Gson matches fields by name, so keys such as nickname and headimgurl must match the
        // reply exactly. Missing keys leave their fields at default values.
        WxUserBean wxUserBean = new Gson().fromJson(o.toString(), WxUserBean.class);
        return wxUserBean;
    }

    public class WxUserBean {

        public String openid;
        public String nickname;
        public int sex;
        public String province;
        public String city;
        public String country;
        public String headimgurl;
        public List<String> privilege;
        public String unionid;


        public String language;
    }
}
