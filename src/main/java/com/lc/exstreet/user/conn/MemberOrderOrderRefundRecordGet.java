/*
 * Fetches one page of refund records and flattens them into a single list of adapter rows. Each
 * record adds a shop header row, then one row per good, then a footer row holding the record's
 * price and goods_price. The paging values total, per_page and current_page come from the same
 * reply. A record whose goodsList is missing or empty adds no rows, because its header is taken
 * out again.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.ChangRefundRecordAdapter;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/order_refund_record")
public class MemberOrderOrderRefundRecordGet extends BaseAsyGet<MemberOrderOrderRefundRecordGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page;

    public MemberOrderOrderRefundRecordGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        Info info = new Info();
        info.total = t.optInt("total");
        info.per_page = t.optInt("per_page");
        info.current_page = t.optInt("current_page");

        JSONArray dataArray = t.optJSONArray("data");
        if (null != dataArray) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject goodJson = dataArray.optJSONObject(i);
                {
                    // The header is added before its goods are known and is removed below if there
                    // turn out to be none.
                    ChangRefundRecordAdapter.OrderShopItem shopItem = new ChangRefundRecordAdapter.OrderShopItem();
                    shopItem.isSelect = true;
                    shopItem.id = goodJson.optString("id");
                    shopItem.create_time = goodJson.optString("create_time");
                    shopItem.shop_id = goodJson.optString("shop_id");
                    shopItem.order_number = goodJson.optJSONObject("memberOrder").optString("order_number");
                    shopItem.status = goodJson.optJSONObject("memberOrder").optString("status");
                    shopItem.shop_title = goodJson.optString("shop_title");
                    info.list.add(shopItem);

                    JSONArray goodsArray = goodJson.optJSONArray("goodsList");
                    if (null != goodsArray && goodsArray.length() > 0) {
                        for (int j = 0; j < goodsArray.length(); j++) {
                            JSONObject goodItemJson = goodsArray.optJSONObject(j);
                            // Each good row is built with its record's header passed in.
                            OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                            goodItem.isSelect = true;
                            goodItem.goods_id = goodItemJson.optString("goods_id");
                            goodItem.title = goodItemJson.optString("title");
                            // A fixed host prefix is put in front of the thumb_img value from the
                            // reply.
                            goodItem.thumb_img = "http://shop.example/" + goodItemJson.optString("thumb_img");
                            goodItem.number = goodItemJson.optInt("number");
                            goodItem.price = Float.valueOf(goodItemJson.optString("goods_price"));
                            goodItem.attr = goodItemJson.optString("attr");

                            goodItem.rebate_percentage = goodItemJson.optString("rebate_percentage");
                            goodItem.evaluate_status = goodItemJson.optString("evaluate_status");

                            info.list.add(goodItem);
                        }
                        // The footer also takes the header and keeps the record-level price and
                        // goods_price as unparsed strings.
                        ChangRefundRecordAdapter.OrderBottomItem bottomItem = new ChangRefundRecordAdapter.OrderBottomItem(shopItem);
                        bottomItem.price = goodJson.optString("price");
                        bottomItem.goods_price = goodJson.optString("goods_price");
                        info.list.add(bottomItem);
                    } else {
                        // This removes the header added above, so a record with no goods leaves
                        // nothing in the list.
                        info.list.remove(shopItem);
                    }
                }
            }
        }

        return info;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing request object, which parserData
     * has.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
