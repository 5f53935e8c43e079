/*
 * Handles member/update_phone by reducing the response to its code, with the message copied into
 * TOAST and Info.message left null. user_id comes from stored preferences, and phone, code,
 * new_phone and new_code default to empty strings. The request field code is separate from
 * Info.code.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//修改绑定手机号
@HttpInlet("member/update_phone")
public class UpdatePhoneAsyPost extends BaseAsyPost<UpdatePhoneAsyPost.Info> {

    public UpdatePhoneAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String phone = "", code = "";
    public String new_phone = "", new_code = "";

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
