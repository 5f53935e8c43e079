/*
 * Loads one order's details and builds the rows of a detail list in a fixed order. The rows are a
 * logistics summary, the consignee, delivery details for some statuses only, a shop header, one
 * row per good, and a bottom summary with price, freight, discounts and shipping data. The
 * logistics row keeps being filled while the goods are read: it adds up their quantities and takes
 * the thumbnail of the last good. The order status is also kept on Info for the caller.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.OrderDetailsAdapter;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/order_view")
@HttpFinish(true)
public class MemberOrderOrderViewGet extends BaseAsyGet<MemberOrderOrderViewGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderViewGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        Info data = new Info();
        data.status = t.optString("status");
        //物流
        OrderDetailsAdapter.OrderLogisticsItem logisticsItem = new OrderDetailsAdapter.OrderLogisticsItem();
        logisticsItem.express_name = t.optString("express_name");
        logisticsItem.pay_time = t.optString("pay_time");
        logisticsItem.express_value = t.optString("express_value");
        logisticsItem.shop_order_number = t.optString("shop_order_number");
        // This row is added first, yet its number and thumb_img are set only in the goods loop
        // below; the same object is updated in place.
        data.list.add(logisticsItem);
        //收货人item
        OrderConsigneeItem consigneeItem = new OrderConsigneeItem();
        consigneeItem.phone = t.optString("address_phone");
        consigneeItem.name = t.optString("address_name");
        consigneeItem.address = t.optString("address_site");
        consigneeItem.area_info = t.optString("address_area");
        consigneeItem.lat = t.optString("lat");
        consigneeItem.lng = t.optString("lng");
        data.list.add(consigneeItem);
        //配送方式
        OrderDetailsAdapter.OrderLogistics logistics = new OrderDetailsAdapter.OrderLogistics();
        logistics.status = t.optString("status");
        logistics.express_number = t.optString("express_number");
        logistics.express_name = t.optString("express_name");
        logistics.delivery_type = t.optString("delivery_type");
        logistics.delivery_name = t.optString("delivery_name");
        logistics.delivery_mobile = t.optString("delivery_mobile");
        // The delivery row appears only for status values 2, 3, 6 and 7; for any other status, an
        // empty one included, it is left out.
        if (logistics.status.equals("2") || logistics.status.equals("3") || logistics.status.equals("6") || logistics.status.equals("7")) {
            data.list.add(logistics);
        }
        //店铺item
        OrderShopItem shopItem = new OrderShopItem();
        shopItem.title = t.optString("shop_title");
        shopItem.shop_id = t.optString("shop_id");
        // Copied from the logistics row, which read shop_order_number from the reply above.
        shopItem.shop_order_number = logisticsItem.shop_order_number;
        data.list.add(shopItem);
        //商品item
        JSONArray goodsArray = t.optJSONArray("goods");
        if (null != goodsArray) {
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject goodsItem = goodsArray.optJSONObject(i);
                // Each good row is built with the shop header passed in.
                OrderGoodItem goodItem = new OrderGoodItem(shopItem);
                goodItem.goods_id = goodsItem.optString("goods_id");
                goodItem.attr = goodsItem.optString("attr");
                goodItem.number = goodsItem.optInt("number");
                // Each good's quantity is added to the logistics row; starting from 0, goods of 2
                // and 3 pieces give a number of 5.
                logisticsItem.number += goodItem.number;
                goodItem.price = Float.valueOf(goodsItem.optString("price"));
                goodItem.title = goodsItem.optString("title");
                goodItem.thumb_img = "http://shop.example/" + goodsItem.optString("thumb_img");
                goodItem.rebate_percentage = goodsItem.optString("rebate_percentage");
                // This is overwritten on each pass, so the last good's image wins; with no goods
                // the field is never set here.
                logisticsItem.thumb_img = goodItem.thumb_img;

                data.list.add(goodItem);
            }
        }
        //订单信息
        OrderDetailsAdapter.OrderBottomItem bottomItem = new OrderDetailsAdapter.OrderBottomItem(shopItem);
        bottomItem.status = t.optString("status");
        bottomItem.price = t.optString("price");
        bottomItem.freight = t.optString("freight");
        bottomItem.coupon_price = t.optString("coupon_price");
        bottomItem.red_packet_price = t.optString("red_packet_price");
        bottomItem.wuliu_type = t.optString("wuliu_type");
        bottomItem.wuliu_number = t.optString("wuliu_number");
        bottomItem.wuliu_time = t.optString("wuliu_time");
        data.list.add(bottomItem);

        return data;
    }

    /**
     * Non-static inner class; list holds the rows in the order built by parserData.
     */
    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public String status;
    }
}
