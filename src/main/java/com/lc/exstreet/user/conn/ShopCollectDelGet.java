/*
 * Sends shop/collect_del with the id given to the constructor and the stored user id, then parses
 * the reply's code and message into Info.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除收藏的店铺
 */
@HttpInlet("shop/collect_del")
public class ShopCollectDelGet  extends BaseAsyGet<ShopCollectDelGet.Info>{


    public ShopCollectDelGet(String id,AsyCallBack<Info> back) {
        super(back);
        this.id =id;
    }
    /**
     * Read from BaseApplication.BasePreferences once, when the request object is constructed. An
     * existing instance does not pick up a later change of uid.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;
    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info =new  Info();
        info.code = t.optInt("code");
        TOAST = t.optString("message");
        // The message is kept both in TOAST and in Info.message.
        info.message = t.optString("message");
        return info;
    }
    public static class Info{
        public  int code;
        public  String message;
    }
}
