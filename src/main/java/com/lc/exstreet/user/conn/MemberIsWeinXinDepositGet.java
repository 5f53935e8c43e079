/*
 * Queries a withdraw status for the stored user and returns the root message and numeric code as
 * an Info.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_withdraw/wei_xin")
public class MemberIsWeinXinDepositGet extends BaseAsyGet<MemberIsWeinXinDepositGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberIsWeinXinDepositGet(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Overrides parser rather than parserData, so an Info comes back whatever the code is; callers
     * must test code themselves, and the message is also kept in TOAST.
     */
    @Override
    protected Info parser(JSONObject rootJson) throws Exception {

        Info info = new Info();

        TOAST = rootJson.optString("message");
        info.message = TOAST;
        info.code = rootJson.optInt("code");

        return info;
    }

    public static class Info {

        public String message;
        public int code;
    }
}
