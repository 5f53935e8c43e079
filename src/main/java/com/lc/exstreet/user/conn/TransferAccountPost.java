/*
 * Returns the member_transfer/transfer_balance response unchanged, after copying its message into
 * TOAST. user_id comes from stored preferences, and mobile, price and message are set by the
 * caller. The raw base type leaves the callback's result type unchecked.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//主账户转账
@HttpInlet("member_transfer/transfer_balance")
public class TransferAccountPost extends BaseAsyPost {

    public TransferAccountPost(AsyCallBack back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String mobile, price, message;

    @Override
    protected JSONObject parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        return object;
    }

}
