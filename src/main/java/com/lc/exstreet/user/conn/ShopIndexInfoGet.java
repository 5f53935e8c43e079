/*
 * Parses the shop home page response into a fresh Info built on each call, holding the rows of one
 * mixed list. For page 0 or 1 it first adds the header rows: an optional coupon strip, the image
 * block with an optional live entry, and an overflow row. Each page then appends its goods
 * together with the paging values. The response message is stored in TOAST before the code is
 * checked, and a code other than 200 returns null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商户主页
 */
@HttpInlet("shop/index_info")
public class ShopIndexInfoGet extends BaseAsyGet<ShopIndexInfoGet.Info> {

    /**
     * 分页
     */
    public int page;
    public String user_id;
    public String shop_id;

    public ShopIndexInfoGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            // A new Info per call, so pages are not merged here.
            Info info = new Info();
            JSONObject data = t.optJSONObject("data");
            JSONArray coupon = data.optJSONArray("coupon");

            // page < 2 treats the default 0 the same as 1, so an unset page still gets the header
            // rows.
            if (page < 2) {
                // An empty or missing coupon array adds no coupon row; otherwise all coupons share
                // one CouponItem row.
                if (coupon != null && coupon.length() > 0) {
                    ShopDetailsAdapter.CouponItem couponItem = new ShopDetailsAdapter.CouponItem();
                    for (int i = 0; i < coupon.length(); i++) {
                        JSONObject obj = coupon.optJSONObject(i);
                        ShopDetailsAdapter.CouponItem.Coupon coupon1 = new ShopDetailsAdapter.CouponItem.Coupon();
                        coupon1.id = obj.optString("id");
                        coupon1.receive_status = obj.optString("receive_status");
                        coupon1.number = obj.optString("number");
                        coupon1.virtual_price = obj.optString("actual_price");
                        coupon1.actual_price = obj.optString("virtual_price");
                        couponItem.list.add(coupon1);
                    }
                    info.list.add(couponItem);
                }

                ShopDetailsAdapter.ImagesItem item = new ShopDetailsAdapter.ImagesItem();
                item.left_img = data.optString("left_img");
                item.left_id = data.optString("left_id");
                // The right-hand images get the image prefix, while left_img and ewmimg are kept
                // as sent.
                item.right_img_one = "http://img.shop.example/" + data.optString("right_img_one");
                item.right_one_id = data.optString("right_one_id");
                item.right_img_two = "http://img.shop.example/" + data.optString("right_img_two");
                item.right_two_id = data.optString("right_two_id");
                item.type = data.optInt("type");
                item.right_img_three = "http://img.shop.example/" + data.optString("right_img_three");
                item.right_three_id = data.optString("right_three_id");
                item.ewmimg = data.optString("ewmimg");
                JSONObject arr = data.optJSONObject("arr");
                if (arr != null) {
                    ShopDetailsAdapter.ArrItem arrItem = new ShopDetailsAdapter.ArrItem();
                    // optInt followed by valueOf turns a missing id or room_id into "0" rather
                    // than an empty string.
                    arrItem.id = String.valueOf(arr.optInt("id"));
                    arrItem.picUrl = arr.optString("picUrl");
                    arrItem.user_id = arr.optString("user_id");
                    arrItem.live_id = arr.optString("live_id");
                    arrItem.room_id = String.valueOf(arr.optInt("room_id"));
                    item.item = arrItem;
                }
                // kefu holds the same ewmimg value that the image row carries.
                info.kefu = data.optString("ewmimg");
                info.list.add(item);

                // The overflow row is always the last header row before the goods.
                info.list.add(new ShopDetailsAdapter.OverflowItem());
            }
            JSONObject goods_list = t.optJSONObject("goods_list");
            // goods_list is read from the top level of the response, and its paging values are
            // taken on every page.
            info.total = goods_list.optInt("total");
            info.current_page = goods_list.optInt("current_page");
            info.per_page = goods_list.optInt("per_page");
            JSONArray goodsData = goods_list.optJSONArray("data");
            if (goodsData != null && goodsData.length() > 0) {
                for (int i = 0; i < goodsData.length(); i++) {
                    JSONObject obj = goodsData.optJSONObject(i);
                    GoodItem goodItem = new GoodItem();
                    goodItem.thumb_img = "http://img.shop.example/" + obj.optString("thumb_img");
                    goodItem.id = obj.optString("id");
                    goodItem.sale_number = obj.optString("sale_number");
                    goodItem.title = obj.optString("title");
                    goodItem.rebate_percentage = obj.optString("rebate_percentage");
                    goodItem.price = obj.optString("price");
                    goodItem.member_price = obj.optString("member_price");
                    // The second argument is true only for the last goods item: four items give
                    // false, false, false, true.
                    info.list.add(goodItem, i == goodsData.length() - 1);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Static, so an Info can be created without a request object.
     */
    public static class Info {
        public BaseArrayList list = new BaseArrayList();
        public int per_page;
        public int current_page;
        public int total;
        public String kefu;

    }
}
