/*
 * Asks member_address/set_default to make the address with the given id the default one, and
 * returns the reply code wrapped in an Info.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_address/set_default")
public class MemberAddressSetDefaultGet extends BaseAsyGet<MemberAddressSetDefaultGet.Info> {
    public String id;


    public class Info {
        public int code;
        public String message;
    }

    public MemberAddressSetDefaultGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        // The code is returned without being checked, so the caller decides success from it.
        info.code = jsonObject.optInt("code");
        // The message goes only to TOAST; Info.message stays unset.
        TOAST = jsonObject.optString("message");
        return info;
    }
}
