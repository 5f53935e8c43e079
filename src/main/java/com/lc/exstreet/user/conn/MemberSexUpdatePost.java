/*
 * Updates the stored user's sex; parser keeps the message in TOAST and returns the data field as a
 * string on code 200, or null for any other code.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/sex_update")
public class MemberSexUpdatePost extends BaseAsyPost<String> {
    public String sex;
    public String user_id= BaseApplication.BasePreferences.readUid();

    public MemberSexUpdatePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return t.optString("data");
        } else {
            return null;
        }
    }
}
