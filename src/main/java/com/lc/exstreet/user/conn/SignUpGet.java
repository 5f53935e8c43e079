/*
 * Parses the member_sign/create response into an Info holding the code and, only on 200,
 * sign_price. The message goes into TOAST and Info.message stays null. The class extends the raw
 * BaseAsyGet, so the callback's result type is unchecked.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//登记签到
@HttpInlet("member_sign/create")
public class SignUpGet extends BaseAsyGet {

    public SignUpGet(AsyCallBack back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        TOAST = object.optString("message");
        info.code = object.optInt("code");
        if (info.code == 200) {
            info.sign_price = object.optInt("sign_price");
        }
        return info;
    }

    public static class Info {
        public int code, sign_price;
        public String message;
    }
}
