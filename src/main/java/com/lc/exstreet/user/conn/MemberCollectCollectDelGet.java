/*
 * Sends id for the current user to member_collect/collect_del. The raw BaseAsyGet type is used, so
 * the result reaches the callback as a plain Object.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_collect/collect_del")
public class MemberCollectCollectDelGet extends BaseAsyGet {
    public String id;
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberCollectCollectDelGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // A non-null empty string marks code 200 and null marks any other code; the message goes
        // to TOAST in both cases.
        return jsonObject.optInt("code") == 200 ? "" : null;
    }
}
