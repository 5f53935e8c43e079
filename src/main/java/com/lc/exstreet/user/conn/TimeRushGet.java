/*
 * Handles the shop_goods/flash_sale call for the goods_id passed to the constructor and reduces
 * the response to its code. The message goes into TOAST while Info.message stays null. Info is a
 * non-static inner class.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * describe: 时间突击活动
 */
@HttpInlet("shop_goods/flash_sale")
public class TimeRushGet extends BaseAsyGet<TimeRushGet.Info> {

    public TimeRushGet(String goods_id, AsyCallBack<Info> back) {
        super(back);
        this.goods_id = goods_id;
    }

    public String goods_id;

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        TOAST = object.optString("message");
        info.code = object.optInt("code");
        return info;
    }

    public class Info {
        public int code;
        public String message;
    }
}
