/*
 * Submits the order id and address details for an auction order and reports the outcome. parser
 * returns an Info with the code and the server message, and the message is also kept in TOAST. An
 * Info comes back for every code, so callers check for 200 themselves.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 参加拍卖
 */

@HttpInlet("auction/generating_order")
public class ConfirmAuctionContextGet extends BaseAsyGet<ConfirmAuctionContextGet.Info> {
    public String order_id;
    public String address_name;
    public String address_phone;
    public String address_site;
    public String address_area;

    public ConfirmAuctionContextGet(AsyCallBack<Info> back) {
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
