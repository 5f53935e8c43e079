/*
 * Exchanges an authorization code, together with appid and secret, for an OAuth access token at
 * the external server named in @HttpServer. The reply is mapped onto OpenIDBean with Gson.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpInlet("")
@HttpServer("https://api.weixin.qq.com/sns/oauth2/access_token")
public class GETopenidApi extends AsyPost {

    public String appid;
    public String secret;
    public String code;
    /**
     * This is the fixed grant type for exchanging an authorization code, so callers supply only
     * appid, secret and code.
     */
    public String grant_type = "authorization_code";

    public GETopenidApi(AsyCallBack back) {
        super(back);
    }

    @Override
    protected GETopenidApi.OpenIDBean parser(JSONObject o) throws Exception {
        OpenIDBean openIDBean = new Gson().fromJson(o.toString(), OpenIDBean.class);
        return openIDBean;
    }



    public class OpenIDBean {

        /**
         * SerializedName maps the reply's snake_case keys onto these camelCase fields. The
         * remaining fields match their keys by name.
         */
        @SerializedName("access_token")
        public String accessToken;

        /**
         * The token lifetime sent by the server, which OAuth 2.0 gives in seconds.
         */
        @SerializedName("expires_in")
        public int expiresIn;

        @SerializedName("refresh_token")
        public String refreshToken;

        public String openid;
        public String scope;
        public String unionid;
    }

}
