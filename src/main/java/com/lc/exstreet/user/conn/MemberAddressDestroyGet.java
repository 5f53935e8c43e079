package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Deletes the delivery address with the given id.
 */
@HttpInlet("member_address/destroy")
public class MemberAddressDestroyGet extends BaseAsyGet<MemberAddressDestroyGet.Info> {
    public String id;

    public class Info {
        public int code;
    }

    public MemberAddressDestroyGet(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * Always returns an Info, so the caller checks code; the message goes to TOAST.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        return info;
    }
}
