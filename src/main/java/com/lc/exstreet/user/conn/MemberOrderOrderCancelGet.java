/*
 * Asks the server to cancel one order for the stored user; parser copies the reply message into
 * TOAST and returns an empty string on code 200 and null for any other code.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/order_cancel")
public class MemberOrderOrderCancelGet extends BaseAsyPostForm {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderCancelGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return "";
        } else {
            return null;
        }
    }
}
