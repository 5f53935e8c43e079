/*
 * Loads brand categories, each with its own list of brands, from a top-level JSON array.
 * parserData walks the array once for categories and, inside each, walks the "brand_list" array
 * for brand items. It puts a fixed host before every relative picUrl at both levels. A null array
 * gives an empty list, and a category without brand_list still appears with no brands.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.BrandAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("brand/brand_type")
@HttpFinish(true)
public class BrandBrandTypeGet extends BaseAsyGet<List<BrandBrandTypeGet.Brands>> {
    public BrandBrandTypeGet(AsyCallBack<List<Brands>> asyCallBack) { super(asyCallBack); }

    @Override
    protected List<Brands> parserData(JSONArray data) {
        List<Brands> brandsList = new ArrayList<>();
        // Null input returns an empty list rather than null.
        if (data != null){
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                Brands brands = new Brands();
                brands.id = jsonObject.optString("id");
                brands.picUrl = "http://shop.example/" + jsonObject.optString("picUrl");
                JSONArray brand_list = jsonObject.optJSONArray("brand_list");
                // A missing brand_list is skipped, so the category is kept with an empty brand
                // list.
                if (brand_list != null){
                    for (int j = 0; j < brand_list.length(); j++) {
                        JSONObject jsonObject2 = brand_list.optJSONObject(j);
                        BrandAdapter.BrandItem brandItem = new BrandAdapter.BrandItem();
                        brandItem.picUrl = "http://shop.example/" + jsonObject2.optString("picUrl");
                        brandItem.shop_id = jsonObject2.optString("shop_id");
                        brands.list.add(brandItem);
                    }
                }
                // Added after its inner loop, so each category is complete when it joins the
                // result; the order follows the server array.
                brandsList.add(brands);
            }
        }
        return brandsList;
    }

    /**
     * Serializable, so instances can go through Java serialization; that only succeeds if the
     * BrandItem objects in list are serializable too.
     */
    public static class Brands implements Serializable {
        public String id;
        public String picUrl;
        //是否被选中
        public boolean isSelect;
        //品牌集合
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    }
}
