/*
 * Builds a request to change a cart entry, with cart_id, number, attr and id set by the caller and
 * user_id read from the stored uid when the object is created. parser turns the reply into an Info
 * holding only its code and message.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_shopping_cart/cart_update")
public class MemberShoppingCartCartUpdateGet extends BaseAsyGet<MemberShoppingCartCartUpdateGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String cart_id;
    public String number;
    public String attr;
    public String id;

    public MemberShoppingCartCartUpdateGet(AsyCallBack<MemberShoppingCartCartUpdateGet.Info> callback) {
        super(callback);
    }

    @Override
    protected MemberShoppingCartCartUpdateGet.Info parser(JSONObject jsonObjectfrom) throws Exception {
        MemberShoppingCartCartUpdateGet.Info info = new MemberShoppingCartCartUpdateGet.Info();

        info.code = jsonObjectfrom.optInt("code");
        // The chained assignment stores the message in both Info and TOAST. code is not checked,
        // so every reply yields an Info, including an error reply.
        TOAST = info.message = jsonObjectfrom.optString("message");

        return info;
    }

    public static class Info {
        public int code;

        public String message;

    }
}
