/*
 * Claims one coupon, given by coupon_id, for the stored user. parser puts the server message into
 * TOAST every time but returns an Info only for code 200.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("coupon/get_coupon")
public class CouponGetCouponGet extends BaseAsyGet {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public String coupon_id;

    public CouponGetCouponGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        TOAST = info.message = object.optString("message");
        info.code = object.optInt("code");
        // For example, code 200 gives the Info, while code 400 gives null with the message still
        // in TOAST.
        if (info.code == 200)
            return info;
        return null;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
