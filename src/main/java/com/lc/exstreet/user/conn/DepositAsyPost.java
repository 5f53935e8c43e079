/*
 * Sends a withdrawal request to member_brokerage/withdraw and turns the JSON reply into an Info
 * that carries only the status code. The reply's message goes to the inherited TOAST field.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_brokerage/withdraw")
public class DepositAsyPost extends BaseAsyPost<DepositAsyPost.Info> {

    /**
     * Read from stored preferences once, when the object is built, so a later change of the stored
     * uid does not reach an existing instance.
     */
    public String user_id= BaseApplication.BasePreferences.readUid();
    public String price = "";
    public String way = "";
    public String account = "";
    public String type = "";
    public String name="";

    public DepositAsyPost(AsyCallBack<DepositAsyPost.Info> back) {
        super(back);
    }

    @Override
    protected DepositAsyPost.Info parser(JSONObject o) throws Exception {
        DepositAsyPost.Info info = new DepositAsyPost.Info();
        info.code = o.optInt("code");
        TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public String message;
        public int code;
    }
}
