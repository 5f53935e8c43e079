/*
 * Removes a cart entry by id; parser turns every reply into an Info with code and message, copies
 * the message into TOAST, and leaves the success check to the caller.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_shopping_cart/cart_destroy")
public class MemberShoppingCartCartDestroyGet extends BaseAsyGet<MemberShoppingCartCartDestroyGet.Info> {
    public String id;

    public MemberShoppingCartCartDestroyGet(AsyCallBack<MemberShoppingCartCartDestroyGet.Info> back) {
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
