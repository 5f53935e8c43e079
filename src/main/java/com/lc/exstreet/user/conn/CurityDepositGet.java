/*
 * Posts user_id, goods_id and price to auction/balance through BaseAsyPost. parser always returns
 * an Info with the code and message and sets TOAST, so callers have to check code themselves.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auction/balance")
public class CurityDepositGet extends BaseAsyPost<CurityDepositGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public String goods_id;
    
    /**
     * Held as a String, so no numeric check happens here.
     */
    public String price;

    public CurityDepositGet(AsyCallBack<CurityDepositGet.Info> back) {
        super(back);
    }

    @Override
    protected CurityDepositGet.Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
