/*
 * Sends a username and password to the member/retrieve path; parserData ignores what the reply
 * holds and always returns an empty Info.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/retrieve")
public class MemberRetrieveAsyPost extends BaseAsyPost<MemberRetrieveAsyPost.Info> {
    public String username;
    public String password;

    public MemberRetrieveAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        return new Info();
    }

    public class Info {
    }
}
