/*
 * Posts username and password and turns the JSON object passed to parserData into an Info with
 * code, user_id, avatar and username.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/login")
@HttpFinish(true)
public class MemberLoginPost extends BaseAsyPost<MemberLoginPost.Info>  {

    public String username;
    public String password;

    public MemberLoginPost(AsyCallBack<MemberLoginPost.Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject root_json) {
        MemberLoginPost.Info info = new MemberLoginPost.Info();

        // optInt yields 0 when code is absent or not numeric, so a 0 here cannot be told apart
        // from a missing field; missing strings become empty strings.
        info.code = root_json.optInt("code");
        info.user_id = root_json.optString("user_id");
        info.avatar = root_json.optString("avatar");
        info.username = root_json.optString("username");

        return info;
    }

    public class Info {
        public int code;
        public String user_id;
        public String avatar;
        public String username;
    }
}
