/*
 * Confirms receipt of goods for the order id given at construction. parser copies the code and the
 * message into Info for every code, and the message also goes to TOAST.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auction/confirmation")
public class ConfirmGetGoodsGet extends BaseAsyGet<ConfirmGetGoodsGet.Info> {
    public String order_id;

    /**
     * The order id is taken here, so the request is complete once built.
     */
    public ConfirmGetGoodsGet(String order_id, AsyCallBack<Info> back) {
        super(back);
        this.order_id = order_id;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("message");
        info.message = TOAST;
        return info;
    }

    public static class Info{
        public int code;
        public String message;
    }
}
