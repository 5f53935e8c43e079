/*
 * Adds a good to the cart with price, number, attribute, sale and limited_status values. parser
 * returns the code and message for every reply and also sets TOAST, so the caller decides what
 * counts as success.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpNull;

import org.json.JSONObject;

@HttpInlet("member_shopping_cart/cart_create")
@HttpNull(false)
public class MemberShoppingCartCartCreateGet extends BaseAsyGet<MemberShoppingCartCartCreateGet.Info> {
    public String id;
    /**
     * Unlike most requests here, user_id is not read from preferences and must be set by the
     * caller.
     */
    public String user_id;
    public String price;
    public String number;
    /**
     * Starts as an empty string, so it is not null unless a caller sets it so.
     */
    public String attr = "";
    public String sale;
    public String limited_status;

    public MemberShoppingCartCartCreateGet(AsyCallBack<MemberShoppingCartCartCreateGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        info.code = t.optInt("code");
        info.message = TOAST = t.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
