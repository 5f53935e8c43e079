/*
 * Requests a filtered, paged list of mall goods and parses one page into Info. The filters are
 * title, brand, free shipping, price range, class, order, rank and city. Info holds the paging
 * numbers and a BaseArrayList of GoodItems. The list's form mode is taken from isForm when the
 * reply is parsed, so isForm must be set on the request before it runs.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城筛选商品列表
 */
@HttpFinish(true)
@HttpInlet("shop_goods/goods_list_new")
public class ShopGoodsGoodsListGet extends BaseAsyGet<ShopGoodsGoodsListGet.Info> {

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public BaseArrayList list;

        /**
         * Form mode is applied to the new BaseArrayList before any items are added to it.
         */
        public Info(boolean isForm) {
            list = new BaseArrayList();
            list.form(isForm);
        }
    }

    public ShopGoodsGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String title = "";
    public String goods_id = "";
    /**
     * 品牌id
     */
    public String brand_id = "";
    /**
     * 包邮
     */
    public String freight_type = "";
    /**
     * 最低价
     */
    public String low_price = "";
    /**
     * 最高价
     */
    public String high_price = "";
    /**
     * 店铺分类id
     * */
    public String class_id = "";
    public String order = "";
    public String rank = "";
    /**
     * 定位城市
     * */
    public String city = "";


    public int pagenum;
    public boolean isForm;

    @Override
    protected Info parserData(JSONObject result) {

        final Info info = new Info(isForm);
        info.total = result.optInt("total");
        info.per_page = result.optInt("per_page");
        info.current_page = result.optInt("current_page");


        JSONArray object = result.optJSONArray("data");
        // Null or empty data leaves the list empty, but the paging numbers are still returned.
        if (object != null && object.length() > 0) {
            for (int i = 0; i < object.length(); i++) {
                JSONObject obj = object.optJSONObject(i);
                GoodItem item = new GoodItem();

                // The thumbnail is made absolute by prefixing the server base.
                item.thumb_img = "http://api.example/" + obj.optString("thumb_img");
                item.id = obj.optString("id");
                item.sale_number = obj.optString("sale_number");
                item.title = obj.optString("title");
                item.price = obj.optString("price");
                item.member_price = obj.optString("member_price");
                item.rebate_percentage=obj.optString("rebate_percentage");

                // The second argument is true only for the final entry; for example, with 10
                // entries only i == 9 passes true, telling BaseArrayList which add is the last of
                // this page.
                info.list.add(item, i == object.length() - 1);
            }

        }
        return info;
    }
}
