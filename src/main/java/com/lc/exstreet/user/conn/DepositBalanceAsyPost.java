/*
 * Sends a balance withdrawal to member_brokerage/withdraw_balance and returns an Info with the
 * reply's code and message.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_brokerage/withdraw_balance")
public class DepositBalanceAsyPost extends BaseAsyPost<DepositBalanceAsyPost.Info> {

    public String user_id= BaseApplication.BasePreferences.readUid();
    public String price = "";
    public String type = "";

    public DepositBalanceAsyPost(AsyCallBack<DepositBalanceAsyPost.Info> back) {
        super(back);
    }

    @Override
    protected DepositBalanceAsyPost.Info parser(JSONObject o) throws Exception {
        DepositBalanceAsyPost.Info info = new DepositBalanceAsyPost.Info();
        info.code = o.optInt("code");
        // The chained assignment puts the same message string in both TOAST and info.message, so
        // either can be read afterwards.
        TOAST = info.message = o.optString("message");
        return info;
    }

    public static class Info {
        public String message;
        public int code;
    }
}
