/*
 * Fetches order confirmation data from the goods_id, cart_id and address_id fields and the stored
 * uid, and flattens it into Info.list: one consignee item first, then per shop a header, its goods
 * and a bottom item. parser reads the root, keeps the message in TOAST and returns null unless
 * code is 200.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpEncoder;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/order_affirm")
@HttpEncoder(false)
public class MemberOrderOrderAffirmGet extends BaseAsyGet<MemberOrderOrderAffirmGet.Info> {

    public String goods_id;
    public String cart_id;
    public String address_id;

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberOrderOrderAffirmGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject rootJson) throws Exception {
        TOAST = rootJson.optString("message");
        if (rootJson.optInt("code") == 200) {
            Info item = new Info();

            // The consignee item is added even without an address object, with its fields left as
            // constructed.
            JSONObject addressJson = rootJson.optJSONObject("address");
            OrderConsigneeItem orderConsigneeItem = new OrderConsigneeItem();
            if (addressJson != null) {
                orderConsigneeItem.id = addressJson.optString("id");
                orderConsigneeItem.name = addressJson.optString("name");
                orderConsigneeItem.phone = addressJson.optString("phone");
                orderConsigneeItem.address = addressJson.optString("address");
                orderConsigneeItem.area_info = addressJson.optString("area_info");
                orderConsigneeItem.lat = addressJson.optString("lat");
                orderConsigneeItem.lng = addressJson.optString("lng");
            }

            item.list.add(orderConsigneeItem);

            // Without a data array the list holds only the consignee item.
            JSONArray jsonArray = rootJson.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject r = jsonArray.optJSONObject(i);
                    OrderShopItem shopItem = new OrderShopItem();
                    // Shops and goods both start selected.
                    shopItem.isSelect = true;
                    shopItem.title = r.optString("title");
                    shopItem.shop_id = r.optString("shop_id");

                    // The header goes in before its goods and the bottom item after them, so
                    // position in the list encodes grouping.
                    item.list.add(shopItem);
                    OrderBottomItem orderBottomItem = new OrderBottomItem(shopItem);

                    JSONArray goodsJsons = r.optJSONArray("list");

                    // A shop with no list array still gets its header and bottom item.
                    if (goodsJsons != null) {
                        for (int j = 0; j < goodsJsons.length(); j++) {
                            JSONObject g = goodsJsons.optJSONObject(j);
                            OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                            goodItem.isSelect = true;
                            goodItem.cart_id = g.optString("cart_id");
                            goodItem.member_id = g.optString("member_id");
                            goodItem.goods_id = g.optString("goods_id");
                            goodItem.attr = g.optString("attr");
                            goodItem.number = g.optInt("number");
                            // Float.valueOf throws on a missing or non-numeric price; the
                            // exception leaves parser, which declares throws Exception.
                            goodItem.price = Float.valueOf(g.optString("price"));
                            goodItem.limited_status = g.optInt("limited_status");
                            goodItem.id = g.optString("id");
                            goodItem.title = g.optString("title");
                            goodItem.charges = g.optString("charges");
                            // The thumbnail path is appended to a fixed host prefix.
                            goodItem.thumb_img = "http://shop-api.example/" + g.optString("thumb_img");
                            goodItem.rebate_percentage = g.optString("rebate_percentage");
                            // optDouble defaults to 0, and going through a string turns the double
                            // into a Float; for example 8.5 becomes 8.5f.
                            goodItem.freight = Float.valueOf("" + g.optDouble("freight",0));
                            // Read once per goods entry, so it is reassigned the same shop value
                            // each time; a shop with no goods never sets it.
                            orderBottomItem.freight = Float.valueOf("" + r.optDouble("shop_freight",0));

                            item.list.add(goodItem);
                        }
                    }
                    // Added for every shop, even one without goods.
                    item.list.add(orderBottomItem);
                }
            }
            return item;
        } else {
            return null;
        }
    }


    /**
     * Static and Serializable, so it can be created without a request instance.
     */
    public static class Info implements Serializable {

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
