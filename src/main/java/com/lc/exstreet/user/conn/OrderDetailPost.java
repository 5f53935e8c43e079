/*
 * Parses the order-confirmation response into a DataAll holding the balance, the discount, the
 * shipping address, the coupon type and a per-shop list of goods. The request side carries
 * user_id, taken from the stored uid when the object is built, plus the cart_id or goods_id the
 * caller sets. parser first records the server message in TOAST. It builds a result only when code
 * is 200 and returns null otherwise, so callers must handle a null result. Once Gson has filled
 * the shop list, each item's price is copied into old_price.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lc.exstreet.user.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpEncoder;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认订单--请求参数
 *
 */
@HttpInlet("member_order/order_affirm")
@HttpEncoder(false)
public class OrderDetailPost extends BaseAsyPost<OrderDetailPost.DataAll> {
    /**
     * Read once, when the field is initialised. If the stored uid changes later, this instance
     * keeps the old value.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String cart_id;
    public String goods_id;

    public OrderDetailPost(AsyCallBack<DataAll> back) {
        super(back);
    }

    @Override
    protected OrderDetailPost.DataAll parser(JSONObject jsonObject) throws Exception {
        // Unlike the optString calls below, getString throws a JSONException when "message" is
        // absent, so such a response fails the whole parse.
        TOAST = jsonObject.getString("message");
        if (jsonObject.optInt("code") == 200) {
            OrderDetailPost.DataAll dataAll = new DataAll();
            dataAll.balance = jsonObject.optString("balance");
            dataAll.discount = jsonObject.optString("discount");
            // When "address" is missing, optString gives an empty string and Gson returns null for
            // empty input, so address can be null.
            dataAll.address = new Gson().fromJson(jsonObject.optString("address"), OrderDetailPost.Address.class);
            dataAll.coupon_type = jsonObject.optInt("coupon_type");
            String str = jsonObject.optString("data");
            // The TypeToken keeps the generic element type that erasure would otherwise lose, so
            // Gson builds Data objects rather than maps.
            dataAll.data = new Gson().fromJson(str.trim(), new TypeToken<List<Data>>() {
            }.getType());
            // 原价保存为当前价格
            for (int i = 0; i < dataAll.data.size(); i++) {
                // Walks every goods item of every shop. For example, shops with 3 items and 1 item
                // get 4 prices copied, so old_price holds the server price even if price is
                // changed later.
                for (int j = 0; j < dataAll.data.get(i).list.size(); j++) {
                    dataAll.data.get(i).list.get(j).old_price=dataAll.data.get(i).list.get(j).price;
                }
            }
            return dataAll;
        } else {
            return null;
        }
    }

    /**
     * 全部数据
     */
    public static class DataAll {
        /**
         * Also defaults to the stored uid, independently of the request's own user_id.
         */
        public String user_id = BaseApplication.BasePreferences.readUid();
        public String goods_id;
        public double price;
        public int pay_type;//支付方式
        public String discount;// 优惠券金额
        public String balance;// 剩余余额
        public Address address;// 收货地址
        public int address_id;
        public List<Data> data;
        public int price_status;//计费类型
        public int coupon_type;
        public String wuliu_type;
        public String wuliu_time;
    }

    /**
     * :收货地址
     */
    public static class Address {
        public int id;
        public String name;
        public String phone;
        public String address;
        @SerializedName("template_id")
        public String templateId;
        public String lat;
        public String lng;
        @SerializedName("area_info")
        public String areaInfo;
    }

    /**
     * :数据
     */
    public static class Data {
        @SerializedName("shop_id")
        public String shop_id;
        public String title;
        public double charges;
        /**
         * Gson uses the implicit no-arg constructor, so this empty list remains when a shop's JSON
         * has no "list" key.
         */
        public List<Goods> list = new ArrayList<>();
        public String shop_freight_type ="";
        public String shop_freight ="";
        public String freight ="";//运费
        public String freight_type ="";

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String coupon_id = "";
        public String coupon_price = "";
        public String red_packet_id;
        public String red_packet_price = "";
        //商品数量和价格
        public double total;
        public double price;
        public double vipTotal;

        public String message ="";
    }

    public static class Goods {
        public String id;
        public String title;
        public String attr;
        public double price;
        @SerializedName("cart_id")
        public String cart_id = "";
        public int number;
        /**
         * Not read from JSON by name; parser sets it from price.
         */
        public double old_price;
        @SerializedName("member_price")
        public double meber_price;
        public double charges;
        @SerializedName("thumb_img")
        public String thumb_img;
        @SerializedName("goods_id")
        public String goods_id;
        @SerializedName("limited_status")
        public int limited_status;
        @SerializedName("rebate_percentage")
        public String rebate_percentage;
        @SerializedName("member_id")
        public String member_id;


    }
}
