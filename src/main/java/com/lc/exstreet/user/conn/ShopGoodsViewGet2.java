/*
 * Parses the goods detail response into a shared Info object, keeping each detail section in its
 * own field instead of one row list. On page 1 it fills the banner pictures, the title row with
 * prices, timing and freight, and the shipping address list with the freight address marked
 * selected. It also fills the optional evaluation, shop, combo and attribute sections. On every
 * page it appends the paged goods, restarting them on page 1; a code other than 200 returns null
 * and leaves info untouched.
 */
package com.lc.exstreet.user.conn;

import android.text.TextUtils;
import android.util.Log;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.FrightAddressAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.adapter.GoodDetailsComboAdapter;
import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 商品详情
 * */
@HttpFinish(true)
@HttpInlet("shop_goods/view")
public class ShopGoodsViewGet2 extends BaseAsyGet<ShopGoodsViewGet2.Info> {

    /**
     * Reused across calls; evaluateItem, shopItem and comboItem are only assigned when their
     * section is present, so a later page-1 response lacking one keeps the earlier value.
     */
    private Info info = new Info();
    /**
     * 分页
     */
    public int page = 1;
    public String id;
    public String price = "";
    public String member_price = "";
    public String shop_id, city, type;
    /**
     * Read once from preferences when this object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public ShopGoodsViewGet2(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) {
        if (t.optInt("code") == 200) {
            JSONObject data = t.optJSONObject("data");
            info.open = data.optInt("open");
            info.collection_status = data.optString("collection_status");
            // close, freight and address come from the top level of the response, while most other
            // fields come from data.
            info.close = t.optInt("close");
            // Built on every page, not only on page 1.
            info.thum_pic = "http://img.shop.example/" + data.optString("picUrl");
            if (page == 1) {
                JSONArray picArr = data.optJSONArray("picArr");
                GoodDetailsAdapter.AdvertItem advertItem = new GoodDetailsAdapter.AdvertItem();
                if (picArr != null && picArr.length() > 0) {
                    for (int i = 0; i < picArr.length(); i++) {
                        GoodDetailsAdapter.AdvertItem.PicItem picItem = new GoodDetailsAdapter.AdvertItem.PicItem();
                        picItem.position = i;
                        // A non-empty video_url is attached to the first picture only: with three
                        // pictures and a video, position 0 carries the video while positions 1 and
                        // 2 carry only pictures.
                        if (!TextUtils.isEmpty(data.optString("video_url")) && i == 0) {
                            picItem.videoUrl = data.optString("video_url");
                        }
                        picItem.picUrl = "http://img.shop.example/" + picArr.optString(i);
                        advertItem.list.add(picItem);
                    }
                }
                // Replaced on each page-1 parse, with an empty picture list when picArr is
                // missing.
                info.advertItem = advertItem;
                GoodDetailsAdapter.TitleItem titleItem = new GoodDetailsAdapter.TitleItem();
                titleItem.id = data.optString("id");
                titleItem.type = data.optJSONObject("shop") != null ? data.optJSONObject("shop").optString("type") : "";
                titleItem.title = data.optString("title");
                // now_time and limited_time are kept as ints in info and as strings on the title
                // row; a missing or non-numeric value gives 0 for the int.
                info.current_time = data.optInt("now_time");
                info.end_time = data.optInt("limited_time");
                titleItem.member_id = data.optString("member_id");
                titleItem.reduction = data.optString("reduction");
                titleItem.charges = data.optString("charges");
                titleItem.sale_number = data.optString("sale_number");
                titleItem.rebate_percentage = data.optString("rebate_percentage");
                titleItem.market_price = data.optString("market_price");
                titleItem.big_price = data.optString("big_price");
                titleItem.small_price = data.optString("small_price");
                titleItem.price_status = data.optString("price_status");
                titleItem.member_price = data.optString("member_price");
                titleItem.now_time = data.optString("now_time");
                titleItem.limited_time = data.optString("limited_time");
                titleItem.price = data.optString("price");
                titleItem.market_price = data.optString("market_price");
                // price_status "1" marks the title as not fixed; any other value, including an
                // empty or missing one, marks it fixed.
                if (titleItem.price_status.equals("1")) {
                    titleItem.isFixation = false;
                } else {
                    titleItem.isFixation = true;
                }
                titleItem.video_url = data.optString("video_url");
                titleItem.big_marketPrice = data.optString("big_marketPrice");
                titleItem.small_marketPrice = data.optString("small_marketPrice");
                // Without a freight object the title gets no freight price and no preselected
                // address.
                JSONObject freight = t.optJSONObject("freight");
                if (freight != null) {
                    titleItem.freight = freight.optString("price");
                    // Only a non-empty freight address leads to reading ios_address, whose fields
                    // form the preselected address.
                    if (!TextUtils.isEmpty(freight.optString("address"))) {
                        FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();
                        addressChooseItem.id = freight.optJSONObject("ios_address").optString("id");
                        addressChooseItem.name = freight.optJSONObject("ios_address").optString("name");
                        addressChooseItem.phone = freight.optJSONObject("ios_address").optString("phone");
                        addressChooseItem.area_info = freight.optJSONObject("ios_address").optString("area_info");
                        addressChooseItem.template_id = freight.optJSONObject("ios_address").optString("template_id");
                        addressChooseItem.address = freight.optJSONObject("ios_address").optString("address");
                        addressChooseItem.isSelect = true;
                        titleItem.addressChooseItem = addressChooseItem;
                    }
                }
                // Stored before the address list is read, because the selection check below reads
                // info.titleItem.
                info.titleItem = titleItem;

                // address is cleared on each first-page parse before it is refilled.
                info.address.clear();
                // Each address is marked selected when its id equals the freight address id: for
                // ids 5, 8 and 9 with freight address 8, only the second entry is selected.
                JSONArray jsonArray = t.optJSONArray("address");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        addressChooseItem.id = jsonObject.optString("id");
                        addressChooseItem.name = jsonObject.optString("name");
                        addressChooseItem.area_info = jsonObject.optString("area_info");
                        addressChooseItem.phone = jsonObject.optString("phone");
                        addressChooseItem.template_id = jsonObject.optString("template_id");
                        addressChooseItem.address = jsonObject.optString("address");
                        // no default address is chosen when the freight block carries none
                        addressChooseItem.isSelect = info.titleItem.addressChooseItem != null
                                && addressChooseItem.id.equals(info.titleItem.addressChooseItem.id);
                        info.address.add(addressChooseItem);
                    }
                }

                //评论
                JSONObject evaluate = data.optJSONObject("evaluate_info");
                if (evaluate != null) {
                    GoodDetailsAdapter.EvaluateItem evaluateItem = new GoodDetailsAdapter.EvaluateItem();
                    evaluateItem.member_id = evaluate.optString("member_id");
                    evaluateItem.content = evaluate.optString("content");
                    Log.e("----ccccc", "//" + evaluateItem.content);
                    evaluateItem.attr = evaluate.optString("attr");
                    evaluateItem.grade = evaluate.optInt("grade");
                    evaluateItem.nickname = evaluate.optString("nickname");
                    evaluateItem.status = evaluate.optString("status");
                    evaluateItem.create_time = evaluate.optString("create_time");
                    evaluateItem.id = evaluate.optString("id");
                    evaluateItem.avatar = "http://img.shop.example/" + evaluate.optString("avatar");
                    // evaluate is read from the outer data object, not from evaluate_info.
                    evaluateItem.evaluate = data.optString("evaluate");
                    info.evaluateItem = evaluateItem;
                }

                JSONObject shop = data.optJSONObject("shop");
                if (shop != null) {
                    GoodDetailsAdapter.ShopItem shopItem = new GoodDetailsAdapter.ShopItem();
                    shopItem.logo = "http://img.shop.example/" + shop.optString("logo");
                    // Also copies the shop title into the title row.
                    titleItem.shop_title = shopItem.title = shop.optString("title");
                    shopItem.description = shop.optString("description");
                    shopItem.phone = shop.optString("phone");
                    // stime and etime are copied as strings without parsing.
                    shopItem.stime = shop.optString("stime");
                    shopItem.etime = shop.optString("etime");
                    info.shopItem = shopItem;
                }

                //套餐 combo为空不展示
                JSONArray combo = data.optJSONArray("combo");
                if (combo != null && combo.length() > 0) {
                    GoodDetailsAdapter.ComboItem comboItem = new GoodDetailsAdapter.ComboItem();
                    comboItem.combo_id = data.optString("combo_id");
                    for (int i = 0; i < combo.length(); i++) {
                        JSONObject obj = combo.optJSONObject(i);
                        // An AddItem separates consecutive combo goods: two goods give good, add,
                        // good.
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
                    info.comboItem = comboItem;
                }

                //商品属性 goods_attr为空不展示
                JSONArray goods_attr = data.optJSONArray("goods_attr");
                if (goods_attr != null && goods_attr.length() > 0) {
                    // attrs is cleared only when the response carries attribute groups; otherwise
                    // the previous groups stay.
                    info.attrs.clear();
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
                        info.attrs.add(goodAttributeEntity);
                    }
                }
            }
            // The goods list is parsed for every page and starts over on page 1.
            if (page == 1) {
                // goods and goodcomments are cleared together, so both lists restart in step.
                info.goods.clear();
                info.goodcomments.clear();
            }
            JSONObject goods_list = t.optJSONObject("goods_list");
            if (goods_list != null) {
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
                        // The same GoodItem object goes into both lists, so a change to an entry
                        // in one list shows in the other.
                        info.goods.add(goodItem);
                        info.goodcomments.add(goodItem);
                    }
                }
            }
            // Returns the shared info object itself, not a new one per call.
            return info;
        }
        return null;
    }

    /**
     * Inner class tied to one ShopGoodsViewGet2 instance; its fields are filled only by parser.
     */
    public class Info {
        /**
         * Set from now_time on page 1; 0 until then or when the value is missing.
         */
        public int current_time = 0;
        public int end_time = 0;
        /**
         * 收藏状态
         */
        public String collection_status;
        public List<GoodItem> goods = new ArrayList<>();
        public RushItem rushItem;
        public GoodDetailsAdapter.TitleItem titleItem;
        public GoodDetailsAdapter.AdvertItem advertItem;
        public int open;
        public GoodDetailsAdapter.ComboItem comboItem;
        public GoodDetailsAdapter.EvaluateItem evaluateItem;
        public String imageUrl;
        /**
         * Picture path with the image prefix, refreshed on every successful call.
         */
        public String thum_pic;

        /**
         * Read from the top level of the response, not from data.
         */
        public int close;

        public GoodDetailsAdapter.ShopItem shopItem;
        public List<GoodItem> goodcomments = new ArrayList<>();

        public List<GoodAttributeEntity> attrs = new ArrayList<>();
        /**
         * Shipping addresses from the latest page-1 response; only entries whose id equals the
         * freight address id have isSelect true.
         */
        public List<FrightAddressAdapter.AddressChooseItem> address = new ArrayList<>();
    }
}
