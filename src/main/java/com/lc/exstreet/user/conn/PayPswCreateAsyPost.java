/*
 * Submits a new payment password for the stored user. parser returns an Info for every response,
 * whatever the code, so callers decide success by checking info.code.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * : 支付密码创建--请求参数
 *
 */
@HttpInlet("member/create_payment_code")
public class PayPswCreateAsyPost extends BaseAsyPost<PayPswCreateAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String pay_pass = "";

    public PayPswCreateAsyPost(AsyCallBack<PayPswCreateAsyPost.Info> back) {
        super(back);
    }


    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = new Info();
        info.code = o.optInt("code");
        // The message goes only to TOAST; Info.message is left null.
        TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
