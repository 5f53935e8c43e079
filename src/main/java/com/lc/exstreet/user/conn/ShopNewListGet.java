/*
 * Turns an array of dated groups of new goods into one flat row list, with a date line row
 * followed by that date's goods.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 本店上新列表
 * */
@HttpInlet("shop/new_list")
public class ShopNewListGet extends BaseAsyGet<ShopNewListGet.Info> {

    /**
     * 分页
     */
    public int page;
    public String user_id;

    public ShopNewListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray t) {
        Info info = new Info();
        if (t != null) {
            for (int i = 0; i < t.length(); i++) {
                JSONObject object = t.optJSONObject(i);
                // Every group adds its date line, even when its goods list is missing or empty.
                info.list.add(new ShopDetailsAdapter.LineItem("·" + object.optString("date") + "本店上新·"));
                JSONArray list = object.optJSONArray("list");
                if (list != null) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject obj = list.optJSONObject(j);
                        GoodItem goodItem = new GoodItem();
                        goodItem.thumb_img = "http://img.shop.example/" + obj.optString("thumb_img");
                        goodItem.id = obj.optString("id");
                        goodItem.sale_number = obj.optString("sale_number");
                        goodItem.title = obj.optString("title");
                        goodItem.price = obj.optString("price");
                        goodItem.member_price = obj.optString("member_price");
                        // The last-item flag is set per group: groups of 2 and 3 goods give false,
                        // true, false, false, true.
                        info.list.add(goodItem, j == list.length() - 1);
                    }
                }
            }
        }
        return info;
    }

    public static class Info {
        public BaseArrayList list = new BaseArrayList();
        public int per_page;
        public int current_page;
        public int total;
    }
}
