/*
 * Parses the goods detail response into one Info object that lives as long as this request object
 * and is refilled on each call. On page 1 it rebuilds the detail screen rows in list (banner,
 * title, optional evaluation, optional shop, optional combo, then the info tab) along with the
 * attribute groups. On every page it appends the paged goods to newGoods and goods. A caller sets
 * page, and optionally a fixed price through setPrice, before the response is parsed; a code other
 * than 200 yields null and leaves info unchanged.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsComboAdapter;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 */
@HttpFinish(true)
@HttpInlet("shop_goods/view")
public class ShopGoodsViewGet extends BaseAsyGet<ShopGoodsViewGet.Info> {

    /**
     * Shared by every parser call, so goods keeps growing page after page while list and attrs are
     * rebuilt only on page 1.
     */
    private Info info = new Info();

    /**
     * 分页
     */
    public int page = 1;

    public String id;

    /**
     * Empty means the server price is shown; any other value overrides it and marks the title row
     * as fixed.
     */
    private String price = "";

    /**
     * Read once from preferences when this object is built, so a later change in preferences is
     * not reflected in this field.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    /**
     * Takes effect only if called before a page-1 response is parsed, since parser reads price
     * only while building the title row.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public ShopGoodsViewGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) {
        // Any other code returns null without touching info.
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info.open = data.optInt("open");
            info.collection_status = data.optString("collection_status");
            // newGoods holds only the current page, so it is emptied on every successful call,
            // unlike goods.
            info.newGoods.clear();
            // Page 1 starts over: all rows, accumulated goods and attribute groups are dropped
            // before the header rows are rebuilt.
            if (page == 1) {
                info.list.clear();
                info.goods.clear();
                info.attrs.clear();

                JSONArray picArr = data.optJSONArray("picArr");
                // The banner row is added even when picArr is empty or missing.
                GoodDetailsAdapter.AdvertItem advertItem = new GoodDetailsAdapter.AdvertItem();

                if (picArr != null && picArr.length() > 0) {
                    for (int i = 0; i < picArr.length(); i++) {
                    }
                }
                info.list.add(advertItem);

                GoodDetailsAdapter.TitleItem titleItem = new GoodDetailsAdapter.TitleItem();
                // Example: after setPrice("19.9"), isFixation is true and the title shows 19.9
                // whatever the server sends; with the default empty price, it shows data.price.
                titleItem.isFixation = !price.equals("");
                titleItem.id = data.optString("id");
                // Shop type comes from the nested shop object and falls back to an empty string
                // when that object is absent.
                titleItem.type = data.optJSONObject("shop") != null ? data.optJSONObject("shop").optString("type") : "";
                titleItem.title = data.optString("title");
                titleItem.price = titleItem.isFixation ? price : data.optString("price");
                titleItem.member_id = data.optString("member_id");

                titleItem.sale_number = data.optString("sale_number");
                titleItem.rebate_percentage = data.optString("rebate_percentage");
                titleItem.freight = data.optString("freight");
                // Added before shop_title is set further down; since the list holds this same
                // object, the later assignment still shows up in this row.
                info.list.add(titleItem);

                JSONObject evaluate = data.optJSONObject("evaluate_info");
                // Without evaluate_info no evaluation row is added, so the shop row, if any,
                // directly follows the title.
                if (evaluate != null) {
                    GoodDetailsAdapter.EvaluateItem evaluateItem = new GoodDetailsAdapter.EvaluateItem();
                    evaluateItem.member_id = evaluate.optString("member_id");
                    evaluateItem.content = evaluate.optString("content");
                    evaluateItem.attr = evaluate.optString("attr");
                    evaluateItem.grade = evaluate.optInt("grade");
                    evaluateItem.nickname = evaluate.optString("nickname");
                    evaluateItem.status = evaluate.optString("status");
                    evaluateItem.create_time = evaluate.optString("create_time");
                    evaluateItem.id = evaluate.optString("id");
                    evaluateItem.avatar = "http://img.shop.example/" + evaluate.optString("avatar");
                    // evaluate is read from the outer data object, not from evaluate_info.
                    evaluateItem.evaluate = data.optString("evaluate");
                    info.list.add(evaluateItem);
                }

                JSONObject shop = data.optJSONObject("shop");
                if (shop != null) {
                    GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                    shopItem.logo = "http://img.shop.example/" + shop.optString("logo");
                    // Also copies the shop title into the title row that is already in the list.
                    titleItem.shop_title = shopItem.title = shop.optString("title");
                    shopItem.description = shop.optString("description");
                    shopItem.phone = shop.optString("phone");
                    info.list.add(shopItem);
                }

                JSONArray combo = data.optJSONArray("combo");

                // An empty or missing combo array adds no combo row.
                if (combo != null && combo.length() > 0) {
                    GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                    comboItem.combo_id = data.optString("combo_id");
                    for (int i = 0; i < combo.length(); i++) {
                        JSONObject obj = combo.optJSONObject(i);
                        // An AddItem separates consecutive combo goods: three goods give good,
                        // add, good, add, good, five entries in all.
                        if (i > 0) {
                            GoodDetailsComboAdapter.AddItem addItem = new GoodDetailsComboAdapter.AddItem();
                            comboItem.list.add(addItem);
                        }
                        GoodDetailsComboAdapter.ComboGoodItem comboGoodItem = new GoodDetailsComboAdapter.ComboGoodItem();
                        comboGoodItem.id = obj.optString("id");
                        comboGoodItem.title = obj.optString("title");
                        comboGoodItem.thumb_img = "http://img.shop.example/" + obj.optString("thumb_img");
                        comboGoodItem.price = obj.optString("price");
                        comboItem.list.add(comboGoodItem);
                    }
                    info.list.add(comboItem);
                }
                // The info tab row is always the last of the page-1 header rows.
                GoodDetailsAdapter.InfoTabItem infoTabItem = new GoodDetailsAdapter.InfoTabItem();
                info.list.add(infoTabItem);

                JSONArray goods_attr = data.optJSONArray("goods_attr");
                if (goods_attr != null && goods_attr.length() > 0) {
                    // Each attribute group becomes one GoodAttributeEntity whose list values
                    // become Attribute entries in server order; a group without a list keeps an
                    // empty list.
                    for (int i = 0; i < goods_attr.length(); i++) {
                        JSONObject goodsAttr = goods_attr.optJSONObject(i);
                        GoodAttributeEntity goodAttributeEntity = new GoodAttributeEntity();
                        goodAttributeEntity.title = goodsAttr.optString("title");

                        JSONArray list = goodsAttr.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            for (int j = 0; j < list.length(); j++) {
                                String value = list.optString(j);
                                GoodAttributeEntity.Attribute attribute = new GoodAttributeEntity.Attribute();
                                attribute.attribute = value;
                                goodAttributeEntity.list.add(attribute);
                            }
                        }
                        // attrs is cleared at the start of each first-page parse, so it holds only
                        // the attributes of the latest first page.
                        info.attrs.add(goodAttributeEntity);
                    }
                }
            }

            // goods_list is read from the top level of the response, not from data, and is
            // optional; without it newGoods stays empty for this call.
            JSONObject goods_list = t.optJSONObject("goods_list");
            if (goods_list != null) {
                // Paging values are overwritten on each call that carries goods_list.
                info.total = goods_list.optInt("total");
                info.per_page = goods_list.optInt("per_page");
                info.current_page = goods_list.optInt("current_page");

                JSONArray data2 = goods_list.optJSONArray("data");
                if (data2 != null && data2.length() > 0) {
                    for (int i = 0; i < data2.length(); i++) {
                        JSONObject obj = data2.optJSONObject(i);
                        GoodItem goodItem = new GoodItem();
                        goodItem.id = obj.optString("id");
                        goodItem.title = obj.optString("title");
                        goodItem.sale_number = obj.optString("sale_number");
                        goodItem.price = obj.optString("price");
                        goodItem.member_price = obj.optString("member_price");
                        goodItem.thumb_img = "http://img.shop.example/" + obj.optString("picUrl");
                        // The second argument is true only for the last item of this page; three
                        // items give false, false, true.
                        info.newGoods.add(goodItem, i == data2.length()-1);
                    }
                    // goods thus gathers the items of every page parsed since page 1.
                    info.goods.addAll(info.newGoods);
                }
            }
            // Returns the shared info object itself, so a later call changes what an earlier
            // caller holds.
            return info;
        }
        return null;
    }

    /**
     * Inner class, so each Info is tied to one ShopGoodsViewGet instance; its fields are filled
     * only by parser.
     */
    public class Info {
        public int open;
        /**
         * 收藏状态
         */
        public String collection_status;
        /**
         * Items of the latest parsed page only.
         */
        public BaseArrayList newGoods = new BaseArrayList();

        /**
         * All goods from page 1 up to the latest parsed page.
         */
        public BaseArrayList goods = new BaseArrayList();
        /**
         * Detail screen rows in display order, rebuilt on page 1.
         */
        public BaseArrayList list = new BaseArrayList();
        public List<GoodAttributeEntity> attrs = new ArrayList<>();
        public int total;
        public int current_page;
        /**
         * 每页的数据量
         */
        public int per_page;
    }
}
