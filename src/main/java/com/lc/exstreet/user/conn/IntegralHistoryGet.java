/*
 * Maps one page of points-exchange records from integral_goods/goods_list into RecordShopItem
 * entries for RecordHistoryAdapter. parserData reads the paging numbers, then turns each element
 * of data into an item with a host-prefixed picture URL and all other values kept as strings.
 * user_id is read from preferences when the object is constructed.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.RecordHistoryAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("integral_goods/goods_list")
public class IntegralHistoryGet extends BaseAsyGet<IntegralHistoryGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public IntegralHistoryGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected IntegralHistoryGet.Info parserData(JSONObject json) {
        Info info = new Info();
        // An object with no keys skips everything, so the counts stay 0 and the list stays empty;
        // a non-empty object without data likewise gives an empty list.
        if (json.length() > 0) {
            info.total = json.optInt("total");
            info.per_page = json.optInt("per_page");
            info.current_page = json.optInt("current_page");
            JSONArray listarray = json.optJSONArray("data");

            if (listarray != null && listarray.length() > 0) {

                for (int i = 0; i < listarray.length(); i++) {
                    // Each element of data must be an object; otherwise optJSONObject returns null
                    // and the next call throws.
                    JSONObject object = listarray.optJSONObject(i);
                    RecordHistoryAdapter.RecordShopItem item = new RecordHistoryAdapter.RecordShopItem();
                    item.id = object.optString("id");
                    item.title = object.optString("title");
                    // Relative picture paths are prefixed with the shop host; an empty picUrl
                    // leaves just the host.
                    item.picUrl = "http://shop.example/" + object.optString("picUrl");
                    item.express_value = object.optString("express_value");
                    item.status = object.optString("status");
                    item.create_time = object.optString("create_time");
                    item.tracking_number = object.optString("tracking_number");
                    item.number = object.optString("number");
                    item.integral = object.optString("integral");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    /**
     * Info is a non-static inner class, so an instance can only be created through an enclosing
     * IntegralHistoryGet, as parserData does.
     */
    public class Info {
        public int total, per_page, current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
