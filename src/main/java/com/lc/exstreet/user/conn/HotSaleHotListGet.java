/*
 * Parses a paged list of hot-sale sections into an Info with the paging numbers and one
 * HotSaleItem per section. Each section holds its own goods as nested GoodItems, so the outer list
 * has one row per section rather than one per product.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.HotSaleAdapter;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_sale/hot_list")
@HttpFinish(true)
public class HotSaleHotListGet extends BaseAsyGet<HotSaleHotListGet.Info> {
    /**
     * Starts at 1; the parser does not read it.
     */
    public int page = 1;

    public HotSaleHotListGet(AsyCallBack callBack) {
        super(callBack);
    }

    /**
     * Receives an object carrying total, per_page, current_page and data, and checks no code or
     * message itself.
     */
    @Override
    protected Info parserData(JSONObject jsonObject) {
        Info info = new Info();

        info.total = jsonObject.optInt("total");
        info.per_page = jsonObject.optInt("per_page");
        info.current_page = jsonObject.optInt("current_page");


        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                HotSaleAdapter.HotSaleItem item = new HotSaleAdapter.HotSaleItem();
                item.id = object.optString("id");
                item.title = object.optString("title");

                // Nested goods get only id, prefixed image, price, member_price and rebate, with
                // no title or sale_number.
                JSONArray a2 = object.optJSONArray("goods");
                if (a2 != null) {
                    for (int i1 = 0; i1 < a2.length(); i1++) {
                        JSONObject o1 = a2.optJSONObject(i1);
                        GoodItem good = new GoodItem();
                        good.id = o1.optString("id");
                        good.thumb_img = "http://app.example/" + o1.optString("thumb_img");
                        good.price = o1.optString("price");
                        good.member_price = o1.optString("member_price");
                        good.rebate_percentage = o1.optString("rebate_percentage");

                        item.list.add(good);
                    }
                }
                // A section is added even when it has no goods array, leaving its nested list
                // empty.
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
