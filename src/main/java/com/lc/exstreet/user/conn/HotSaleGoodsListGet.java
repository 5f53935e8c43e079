/*
 * Converts a hot-sale goods array into an Info holding one GoodItem per entry. The parenTid field
 * has a default of empty.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_sale/goods_list")
@HttpFinish(true)
public class HotSaleGoodsListGet extends BaseAsyGet<HotSaleGoodsListGet.Info> {
    /**
     * Defaults to empty; the parser itself never reads it.
     */
    public String parenTid = "";

    public HotSaleGoodsListGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Receives the array directly, so there are no paging fields here, and a null array yields an
     * empty list.
     */
    @Override
    protected Info parserData(JSONArray data) {

        Info info = new Info();

        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                GoodItem item = new GoodItem();
                // Fills id, title, price, image, sale count and rebate; member_price is not filled
                // here.
                item.id = object.optString("id");
                item.title = object.optString("title");
                item.price = object.optString("price");
                item.thumb_img = "http://app.example/" + object.optString("thumb_img");
                item.sale_number = object.optString("sale_number");
                item.rebate_percentage = object.optString("rebate_percentage");

                info.list.add(item);
            }
        }


        return info;
    }

    public static class Info {

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
