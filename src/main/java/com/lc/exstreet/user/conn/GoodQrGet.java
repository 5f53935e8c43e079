/*
 * Asks shop_goods/createQrcode for the QR code image of a goods_id. It returns the code, the
 * message and, on success, the image address.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/createQrcode")
@HttpFinish(true)
public class GoodQrGet extends BaseAsyGet<GoodQrGet.Info> {

    public String user_id= BaseApplication.BasePreferences.readUid();
    public String goods_id;

    public GoodQrGet(AsyCallBack<GoodQrGet.Info> back) {
        super(back);
    }

    @Override
    protected GoodQrGet.Info parser(JSONObject o) throws Exception {

        GoodQrGet.Info info = new GoodQrGet.Info();
        info.code = o.optInt("code");
        // The message is kept only in Info here and is not copied into TOAST.
        info.message = o.optString("message");
        // data stays null for any code other than 200, so callers should check code first.
        if (info.code==200){
            // The reply gives a relative path, and the server base path is put in front to make it
            // absolute.
            info.data="http://app-server.example/"+o.optString("data");
        }
        return info;
    }

    public static class Info {
        public String message;
        public int code;
        public String data;
    }
}
