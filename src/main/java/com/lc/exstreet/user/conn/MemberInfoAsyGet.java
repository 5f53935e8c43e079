/*
 * Fetches profile data for the stored user and copies avatar, nickname, distribution_id and sex
 * from the parsed JSON object into an Info.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/info")
public class MemberInfoAsyGet extends BaseAsyGet<MemberInfoAsyGet.Info> {

    /**
     * Read once, when the object is built, so a reused instance keeps whatever uid was stored at
     * that moment.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberInfoAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject dataJson) {

        Info info = new Info();

        // The server value is appended to a fixed host prefix, so a missing avatar yields the bare
        // prefix rather than an empty string.
        info.avatar = "http://shop-api.example/" + dataJson.optString("avatar");
        info.nickname = dataJson.optString("nickname");
        info.distribution_id = dataJson.optString("distribution_id");
        info.sex = dataJson.optString("sex");
        return info;
    }

    public class Info {
        public String avatar;
        public String nickname;
        public String distribution_id;
        public String sex;
    }
}
