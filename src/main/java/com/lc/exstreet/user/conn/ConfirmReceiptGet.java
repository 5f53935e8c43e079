/*
 * Confirms an order, given by id, for the current user through the POST base class. parser returns
 * an Info with the code and the message for any code, and also keeps the message in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("integral_goods/confirm_order")
public class ConfirmReceiptGet extends BaseAsyPost<ConfirmReceiptGet.Info> {
    public ConfirmReceiptGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        info.message = TOAST;
        return info;
    }

    /**
     * Captured at construction; id has no default and stays null until set.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    public static class Info {
        public int code;
        public String message;
    }
}
