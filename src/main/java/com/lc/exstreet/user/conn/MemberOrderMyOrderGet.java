/*
 * Fetches one page of the stored user's orders and flattens them into one list: for each order a
 * shop header, then one OrderGoodItem per goods entry, then an OrderBottomItem. parserData reads
 * the discount and the data object from the root. Any exception during parsing ends in null, as
 * does an empty data object, and orders without goods entries contribute nothing.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MyOrderAdapter;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/my_order")
@HttpFinish(true)
public class MemberOrderMyOrderGet extends BaseAsyGet1<MemberOrderMyOrderGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * title and status default to empty strings rather than null; page defaults to 0.
     */
    public String title ="";
    public String status= "";
    public int page ;

    public MemberOrderMyOrderGet(AsyCallBack back) {
        super(back);
    }




    @Override
    protected Info parserData(JSONObject root_json) {
        // Read from the root before the data object, and copied into Info only when data is
        // non-empty.
        String discount = root_json.optString("discount");
        try {
            // getJSONObject throws when data is absent or not an object; the catch below then
            // makes the result null.
            JSONObject dataJson = root_json.getJSONObject("data");
            Info info = new Info();
            // An empty data object skips to the final return null instead of producing an empty
            // Info.
            if (dataJson.length() > 0) {
                info.discount = discount;
                info.total = dataJson.optInt("total");
                info.per_page = dataJson.optInt("per_page");
                info.current_page = dataJson.optInt("current_page");
                JSONArray jsonArray = dataJson.optJSONArray("data");

                // Example: order A with two goods and order B with none give the list A header, A
                // goods 1, A goods 2, A bottom, and nothing for B.
                if (jsonArray != null && jsonArray.length()>0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject r = jsonArray.optJSONObject(i);
                        MyOrderAdapter.OrderShopItem shopItem = new MyOrderAdapter.OrderShopItem();
                        shopItem.is_balance = r.optString("is_balance");
                        // getString throws if wuliu_type is missing, which discards the whole page
                        // through the catch.
                        shopItem.wuliu_type = r.getString("wuliu_type");

                        shopItem.isSelect = true;
                        shopItem.id = r.optString("id");
                        shopItem.member_id = r.optString("member_id");
                        shopItem.shop_id = r.optString("shop_id");
                        shopItem.shop_order_number = r.optString("shop_order_number");
                        // Float.valueOf throws on an empty or non-numeric price, which likewise
                        // drops the whole page.
                        shopItem.price = Float.valueOf(r.optString("price"));
                        shopItem.express_number=r.optString("express_number");
                        shopItem.express_value=r.optString("express_value");
                        shopItem.status = r.optString("status");

                        // get throws when the shop key is missing; otherwise a text form
                        // containing a brace is read as an object for its title, and any other
                        // form leaves shop_title unset.
                        Object shop = r.get("shop");
                        if (shop != null) {
                            if(shop.toString().contains("{")){
                                JSONObject shopJson = r.optJSONObject("shop");
                                shopItem.shop_title = shopJson.optString("title");
                            }
                        }


                        shopItem.express_number=r.optString("express_number");
                        shopItem.express_value=r.optString("express_value");
                        // The header is added before its goods, so the order in the list is
                        // header, goods, bottom.
                        info.list.add(shopItem);

                        JSONArray goodsJsons = r.optJSONArray("member_order_attached");
                        // The bottom item keeps a reference to its shop and sums the goods
                        // quantities in count.
                        MyOrderAdapter.OrderBottomItem orderBottomItem = new MyOrderAdapter.OrderBottomItem(shopItem);
                        if (goodsJsons != null && goodsJsons.length()>0) {
                            for (int j = 0; j < goodsJsons.length(); j++) {
                                JSONObject g = goodsJsons.optJSONObject(j);
                                OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                                goodItem.isSelect = true;
                                goodItem.goods_id = g.optString("goods_id");
                                goodItem.title = g.optString("title");
                                // Every goods entry overwrites the shop's thumb_img, so the header
                                // ends up with the last entry's image.
                                shopItem.thumb_img=goodItem.thumb_img = "http://shop-api.example/" + g.optString("thumb_img");
                                // Chained assignment: number is set on the goods item and the same
                                // value is added to count; entries of 2 and 3 add 5 in total.
                                orderBottomItem.count += goodItem.number = g.optInt("number");
                                goodItem.price = Float.valueOf(g.optString("price"));
                                goodItem.member_price=g.optString("member_price");
                                goodItem.attr = g.optString("attr");
                                goodItem.status = g.optString("status");
                                goodItem.rebate_percentage=g.optString("rebate_percentage");

                                goodItem.evaluate_status=g.optString("evaluate_status");
                                // Goods copy the express data already read for their shop.
                                goodItem.express_number=shopItem.express_number;
                                goodItem.express_value=shopItem.express_value;
                                info.list.add(goodItem);
                            }
                            // Appended only when goods exist; the else branch also removes the
                            // header, leaving no trace of that order.
                            info.list.add(orderBottomItem);
                        }else {
                            // orders without goods are not shown
                            info.list.remove(shopItem);
                        }

                    }
                }
                return info;
            }

        } catch (Exception e) {
            // A failure in any single order drops the whole page, and the caller gets null.
            e.printStackTrace();
        }
        return null;
    }


    public class Info {

        /**
         * Filled from the root discount field, not from the data object.
         */
        public String discount;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int is_balance;
        public int current_page;
        public int per_page;
        public int total;
        public int wuliu_type;
    }
}
