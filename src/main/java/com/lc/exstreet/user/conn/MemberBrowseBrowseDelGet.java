/*
 * Deletes a browsing history entry by sending its id to member_browse/browse_del, and returns the
 * reply code and message in an Info.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_browse/browse_del")
public class MemberBrowseBrowseDelGet extends BaseAsyGet<MemberBrowseBrowseDelGet.Info> {

    public String id;


    public static class Info {
        public int code;
        public String message;
    }

    public MemberBrowseBrowseDelGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        // The code is returned without being checked, so the caller decides success from it.
        info.code = jsonObject.optInt("code");
        // The chained assignment stores the message both in TOAST and in Info.message.
        info.message = TOAST = jsonObject.optString("message");
        return info;
    }
}
