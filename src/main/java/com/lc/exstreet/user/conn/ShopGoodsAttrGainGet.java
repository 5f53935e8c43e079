/*
 * Fetches price, stock, image and member price for one goods_id and attr combination, parsing the
 * data object into Info. The class carries an HttpCache annotation named max-stale.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取商品属性
 */
@HttpInlet("shop_goods/attr_gain")
@HttpCache(name = "max-stale")
public class ShopGoodsAttrGainGet extends BaseAsyGet<ShopGoodsAttrGainGet.Info> {

    public String type="1";
    public String attr;
    public String goods_id;

    public ShopGoodsAttrGainGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject result) {
        Info info =new Info();
        info.price = result.optString("price");
        info.inventory = result.optInt("inventory");
        // Images are stored as full URLs by prefixing the server base. A missing images key still
        // yields the bare prefix, because optString returns an empty string.
        info.images = "http://api.example/"+result.optString("images");
        info.member_price = result.optString("member_price");
        return info;
    }

    /**
     * A non-static inner class, so each Info needs an enclosing ShopGoodsAttrGainGet; parserData
     * creates it from the current instance.
     */
    public class Info{
        public String price;
        public int inventory;
        public String images;
        public String member_price;

    }
}
