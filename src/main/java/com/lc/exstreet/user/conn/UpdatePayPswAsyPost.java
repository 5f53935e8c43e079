/*
 * Handles member/update_payment_code by reducing the response to its code. The message is copied
 * into TOAST, and Info.message stays null. user_id is read from stored preferences, while pay_pass
 * and new_pass stay empty strings until the caller sets them.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//修改支付密码
@HttpInlet("member/update_payment_code")
public class UpdatePayPswAsyPost extends BaseAsyPost<UpdatePayPswAsyPost.Info> {

    public UpdatePayPswAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String pay_pass = "";
    public String new_pass = "";

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
