/*
 * Posts a new nickname for the stored user and returns the data string on code 200, or null
 * otherwise.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/nickname_update")
public class MemberNicknameUpdatePost extends BaseAsyPost<String> {

    public String nickname;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberNicknameUpdatePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject rootJson) throws Exception {
        // Kept in TOAST before the check, so the message is available on failure too.
        TOAST = rootJson.optString("message");

        if (rootJson.optInt("code") == 200) {
            return rootJson.optString("data");
        }
        return null;
    }
}
