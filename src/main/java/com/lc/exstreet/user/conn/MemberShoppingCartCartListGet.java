/*
 * Loads the user's cart and flattens it into adapter rows. A leading EmptyItem comes first, then
 * for each shop a ShopItem followed by one GoodItem per cart entry. Here the reply is parsed as a
 * JSON array, and a null array yields a list holding only the EmptyItem.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.CarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_shopping_cart/cart_list")
public class MemberShoppingCartCartListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberShoppingCartCartListGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONArray t) {
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        // The EmptyItem is always first, even for a non-empty cart, so the first shop row is at
        // index 1.
        list.add(new CarAdapter.EmptyItem());
        if (null == t) {
            return list;
        }

        for (int i = 0; i < t.length(); i++) {
            JSONObject shopJson = t.optJSONObject(i);
            CarAdapter.ShopItem shopItem = new CarAdapter.ShopItem();
            shopItem.title = shopJson.optString("title");
            shopItem.shop_id = shopJson.optString("shop_id");
            shopItem.close = shopJson.optInt("close");
            // The shop row is added even if its list is missing, so a shop can appear with no
            // goods under it.
            list.add(shopItem);
            JSONArray goodJsonArray = shopJson.optJSONArray("list");
            if (null != goodJsonArray) {
                for (int j = 0; j < goodJsonArray.length(); j++) {
                    JSONObject goodJson = goodJsonArray.optJSONObject(j);
                    // Each good row is built with its shop row passed in.
                    CarAdapter.GoodItem goodItem = new CarAdapter.GoodItem(shopItem);
                    goodItem.cart_id = goodJson.optString("cart_id");
                    goodItem.goods_id = goodJson.optString("goods_id");
                    goodItem.attr = goodJson.optString("attr");
                    goodItem.number = goodJson.optInt("number");
                    goodItem.price = Float.valueOf(goodJson.optString("price"));
                    // Read directly as a double, unlike price and freight, which are parsed from
                    // strings; a missing member_price gives NaN.
                    goodItem.member_price = goodJson.optDouble("member_price");
                    goodItem.freight = Float.valueOf(goodJson.optString("freight"));
                    goodItem.id = goodJson.optString("id");
                    goodItem.member_id = goodJson.optString("member_id");
                    goodItem.title = goodJson.optString("title");
                    goodItem.thumb_img = "http://shop.example/" + goodJson.optString("thumb_img");

                    goodItem.rebate_percentage = goodJson.optString("rebate_percentage");
                    goodItem.spread = goodJson.optString("spread");
                    goodItem.close = goodJson.optInt("close");
                    goodItem.stime = goodJson.optString("stime");
                    goodItem.etime = goodJson.optString("etime");

                    // A blank or whitespace-only attr such as " " is replaced with a fixed
                    // no-attribute label; non-blank values keep their spacing, since only the
                    // check trims.
                    if (goodItem.attr.trim().equals("")) {
                        goodItem.attr = "无属性";
                    }

                    list.add(goodItem);

                }
            }

        }

        return list;
    }

}
