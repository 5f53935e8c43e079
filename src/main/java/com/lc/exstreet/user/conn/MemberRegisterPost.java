/*
 * Registers a member with username, password, a code and province, city and xian values;
 * parserData reads only user_id from the reply, which is an empty string if the key is missing.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/register")
public class MemberRegisterPost extends BaseAsyPost<MemberRegisterPost.Info> {
    public String username;
    public String password;
    public String code;
    public String province;
    public String city;
    public String xian;

    public MemberRegisterPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        Info info = new Info();
        info.user_id = t.optString("user_id");
        return info;
    }

    public class Info {
        public String user_id;
    }
}
