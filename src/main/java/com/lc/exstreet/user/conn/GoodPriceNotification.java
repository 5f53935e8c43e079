/*
 * Sends user_id, good_id and act to shop_goods/price_reduction and returns the reply's code and
 * message.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/price_reduction")
public class GoodPriceNotification extends BaseAsyGet<GoodPriceNotification.Info> {

    public String user_id= BaseApplication.BasePreferences.readUid();
    public String good_id;
    public String act;

    public GoodPriceNotification(AsyCallBack<GoodPriceNotification.Info> back) {
        super(back);
    }

    @Override
    protected GoodPriceNotification.Info parser(JSONObject o) throws Exception {
        GoodPriceNotification.Info info = new GoodPriceNotification.Info();
        info.code = o.optInt("code");
        // message and TOAST receive the same string, so either can be read.
        info.message = TOAST = o.optString("message");
        return info;
    }

    public static class Info {
        public String message;
        public int code;
    }
}
