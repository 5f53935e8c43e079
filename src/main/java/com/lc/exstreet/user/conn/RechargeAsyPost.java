/*
 * Requests a new top-up number for a coin recharge. It returns the server code and the raw "data"
 * string for every response, with the message stored in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 印美币充值
 *
 */
@HttpInlet("member_withdraw/createNumber")
public class RechargeAsyPost extends BaseAsyPost<RechargeAsyPost.Info> {

    public RechargeAsyPost(AsyCallBack<RechargeAsyPost.Info> back) {
        super(back);
    }

    @Override
    protected RechargeAsyPost.Info parser(JSONObject o) throws Exception {
        RechargeAsyPost.Info info = new RechargeAsyPost.Info();
        info.code = o.optInt("code");
        TOAST = o.optString("message");
        // "data" is kept as plain text. optString gives an empty string when it is missing.
        info.data = o.optString("data");

        return info;
    }

    public static class Info {
        public int code;
        public String message;
        public String data;
    }
}
