/*
 * Checks the entered payment password for the stored user. It returns an Info with the server code
 * for every response, and callers test info.code to tell whether the check passed.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 支付密码验证--请求参数
 *
 */

@HttpInlet("member/payment_code")
public class PayPswVertifaAsyGet extends BaseAsyPost<PayPswVertifaAsyGet.Info> {


    public String user_id = BaseApplication.BasePreferences.readUid();
    public String pay_pass = "";

    public PayPswVertifaAsyGet(AsyCallBack<PayPswVertifaAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected PayPswVertifaAsyGet.Info parser(JSONObject o) throws Exception {
        Info info = new Info();
        info.code = o.optInt("code");
        // As in the create request, Info.message stays null and the text is kept in TOAST.
        TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
