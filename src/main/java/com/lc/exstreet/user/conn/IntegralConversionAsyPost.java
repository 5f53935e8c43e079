/*
 * Posts a points-goods exchange request to integral_goods/integral_conversion and reports the
 * outcome. The public fields hold the recipient and goods details, all starting as empty strings
 * except user_id, which is read from stored preferences when the object is constructed. parser
 * does not branch on the result: it copies code and message into Info and sets TOAST to the
 * message whatever the code is.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("integral_goods/integral_conversion")
public class IntegralConversionAsyPost extends BaseAsyPost<IntegralConversionAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String name = "";
    public String phone = "";
    public String area_info = "";
    public String address = "";
    public String goods_id = "";
    public String title = "";
    public String number = "";
    public String picUrl = "";

    public IntegralConversionAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        info.code = t.optInt("code");
        info.message = t.optString("message");
        TOAST = info.message;
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
