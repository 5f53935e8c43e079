/*
 * Submits the order id and address details for a draw order and reports the outcome. parser
 * returns an Info holding the code and the server message, and also stores the message in TOAST.
 * An Info comes back for every code, so callers check for 200 themselves.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("draw/generating_order")
public class ConfirmLotteryContextGet extends BaseAsyGet<ConfirmLotteryContextGet.Info> {
    public String order_id;
    public String address_name;
    public String address_phone;
    public String address_site;
    public String address_area;

    public ConfirmLotteryContextGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        // Same text as TOAST, copied so it travels with this result.
        info.message = TOAST;
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
