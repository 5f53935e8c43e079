/*
 * Turns the shop/createQrcode response into an Info with the status code, the message and a full
 * address for the returned data. user_id is read from stored preferences when the object is built,
 * and shop_id is left for the caller to set.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//店铺二维码
@HttpInlet("shop/createQrcode")
@HttpFinish(true)
public class ShopQrGet extends BaseAsyGet<ShopQrGet.Info> {

    public ShopQrGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        info.message = object.optString("message");
        if (info.code == 200) {
            String data = object.optString("data");
            // The address is built only on code 200; on any other code data stays null, so check
            // code before using it.
            info.data = "http://app-server.example/" + data;
        }
        return info;
    }

    public static class Info {
        public int code;
        public String message, data;
    }
}
