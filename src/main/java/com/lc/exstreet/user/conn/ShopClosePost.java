package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/view_find")
public class ShopClosePost  extends BaseAsyGet<ShopClosePost.Info>{
    public static class Info{
        public int code;
        public int data;
        public String message;
    }
    public ShopClosePost(AsyCallBack<Info> back) {
        super(back);
    }

    public String id ;

    /**
     * code and data (1 when the shop is closed) are filled here. Info.message is left at its
     * default, and the message goes to TOAST.
     */
    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info =new Info();
        info.code = t.optInt("code");
        info.data = t.optInt("data");
        TOAST = t.optString("message");

        return info;
    }
}
