/*
 * Sends a type and a phone, and maps the JSON object handed to parserData into an Info with phone
 * and code strings, each empty when its key is absent.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/get_code")
public class MemberGetCodePost extends BaseAsyPost<MemberGetCodePost.Info> {

    public String type;
    public String phone;

    public MemberGetCodePost(AsyCallBack<MemberGetCodePost.Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject dataJson) {
        MemberGetCodePost.Info info = new MemberGetCodePost.Info();
        info.phone = dataJson.optString("phone");
        info.code = dataJson.optString("code");
        return info;

    }

    public class Info{
        public String phone;
        public String code;
    }
}
