/*
 * Holds a username and password. parserData ignores the object it receives and always returns a
 * new, empty Info, which is a non-static inner class with no fields.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("merchant_member/login")
public class MemberTestPost extends BaseAsyPost<MemberTestPost.Info> {
    public String username;

    public String password;

    public MemberTestPost(AsyCallBack<Info> callback) {
        super(callback);
    }

    @Override
    protected Info parserData(JSONObject jsonRoot) {
        return new Info();
    }

    public class Info {

    }
}
