/*
 * Requests a shop's goods page with title, category, shipping, price, order, rank, promotion and
 * user filters, and parses it into Info. Info holds the paging numbers and a BaseArrayList of
 * GoodItems. When promotion is "1" and pagenum is 1, a ShopDetailsAdapter.LineItem divider goes
 * before the goods, so pagenum must match the page requested. The class carries an HttpCache
 * annotation named max-stale.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺商品列表
 */
@HttpCache(name = "max-stale")
@HttpFinish(true)
@HttpInlet("shop/goods_list")
public class ShopGoodsListGet extends BaseAsyGet<ShopGoodsListGet.Info> {

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public BaseArrayList list;

        public Info(boolean isForm) {
            list = new BaseArrayList();
            list.form(isForm);
        }
    }

    public ShopGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    public String title = "";
    public String parenTid = "";
    public String freight_type = "";
    public String low_price = "";
    public String high_price = "";
    public String order = "";

    public String rank = "";
    public int pagenum;
    public boolean isForm;

    /**
     * 促销商品
     * */
    public String promotion = "";
    //用户id
    public String user_id = "";

    @Override
    protected Info parserData(JSONObject result) {
        final Info info = new Info(isForm);
        info.total = result.optInt("total");
        info.per_page = result.optInt("per_page");
        info.current_page = result.optInt("current_page");
        JSONArray object = result.optJSONArray("data");
        if (object != null && object.length() > 0) {
            // promotion is compared with equals, so it must stay non-null; it defaults to an empty
            // string.
            if(promotion.equals("1")){
                // Only the first page gets the divider, so appended pages don't repeat it. An
                // empty page gets no divider, because this check sits inside the non-empty branch.
                if(pagenum == 1){
                    info.list.add(new ShopDetailsAdapter.LineItem("·以下商品促销·"));
                }
            }
            for (int i = 0; i < object.length(); i++) {
                JSONObject obj = object.optJSONObject(i);
                GoodItem item = new GoodItem();
                // The thumbnail is made absolute by prefixing the server base.
                item.thumb_img = "http://api.example/" + obj.optString("thumb_img");
                item.id = obj.optString("id");
                item.sale_number = obj.optString("sale_number");
                item.rebate_percentage=obj.optString("rebate_percentage");
                item.title = obj.optString("title");
                item.price = obj.optString("price");
                item.member_price = obj.optString("member_price");
                // The last-item flag is based on the array length, so the divider is not counted;
                // for example, 5 goods pass true only at i == 4.
                info.list.add(item, i == object.length() - 1);
            }

        }
        return info;
    }
}
