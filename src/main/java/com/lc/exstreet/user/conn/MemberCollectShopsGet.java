/*
 * Sends an id for the current user to shop_goods/collect_del, and returns the reply code and
 * message in an Info without checking the code.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/collect_del")
public class MemberCollectShopsGet extends BaseAsyGet<MemberCollectShopsGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    /**
     * The id is taken by the constructor, so it is set before the request runs.
     */
    public MemberCollectShopsGet(String id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
    }

    public static class Info {
        public int code;
        public String message;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        // The chained assignment stores the message both in TOAST and in Info.message.
        info.message = TOAST = jsonObject.optString("message");
        return info;
    }
}
