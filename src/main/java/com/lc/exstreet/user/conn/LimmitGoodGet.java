/*
 * Fetches the goods of one flash-sale session and turns them into RushItem rows plus the time left
 * on the session. The request sends id, and parserData receives the data object of the answer. It
 * builds one Info and appends the items in the order the server sends them.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods of one flash-sale session (an id from LimmitTimeGet), with the seconds left on it.
 */
@HttpInlet("Limited/ceshi_new")
public class LimmitGoodGet extends BaseAsyGet<LimmitGoodGet.Info> {

    public String id;

    public LimmitGoodGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Seconds in the answer, milliseconds here, as the home's rush section keeps them.
        info.time = data.optInt("time") * 1000;
        JSONArray array = data.optJSONArray("data");
        // A missing or non-array data key leaves list empty, while time still holds whatever
        // optInt found, which is 0 when the key is absent.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                RushItem item = new RushItem();
                item.id = json.optString("id");
                item.goods_id = json.optString("goods_id");
                item.title = json.optString("title");
                item.describe = json.optString("describe");
                // The answer gives a relative image path and a fixed host is put in front of it,
                // so an empty thumb_img still yields the bare host.
                item.thumb_img = "http://shop.example/" + json.optString("thumb_img");
                item.price = json.optString("price");
                item.market_price = json.optString("market_price");
                item.member_price = json.optString("member_price");
                item.status = json.optString("status");
                // number and purchase_number are read as longs; a missing or non-numeric value
                // gives 0.
                item.number = json.optLong("number");
                item.purchase_number = json.optLong("purchase_number");
                item.parenTid = json.optString("parenTid");
                item.rebate_percentage = json.optString("rebate_percentage");
                info.list.add(item);
            }
        }
        return info;
    }

    /**
     * time holds the remaining time in milliseconds, and list keeps the order of the answer.
     */
    public static class Info {
        public int time;
        public List<RushItem> list = new ArrayList<>();
    }
}
