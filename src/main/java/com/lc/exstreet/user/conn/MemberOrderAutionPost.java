/*
 * Posts an order_number for the stored user as a form request; parser returns an empty string on
 * code 200 and null otherwise.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auction/payment")
public class MemberOrderAutionPost extends BaseAsyPostForm {

    public String order_number;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberOrderAutionPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject rootJson) throws Exception {
        this.TOAST = rootJson.optString("message");
        if (rootJson.optInt("code") == 200) {
            // A non-null result marks success; its content carries no data.
            return "";
        }
        return null;
    }
}
