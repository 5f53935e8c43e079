/*
 * Confirms one order, given by order_number, for the stored user; parser keeps the reply message
 * in TOAST and returns an empty string only when code is 200, otherwise null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/order_confirm")
public class MemberOrderOrderConfirmGet extends BaseAsyPostForm {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderConfirmGet(AsyCallBack back) {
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
