/*
 * Loads one page of brand entries into adapter items. parserData copies the three paging counters.
 * It then turns each element of "data" into a BrandAdapter.BrandItem with a shop id and an image
 * URL, built by putting a fixed host before the relative picUrl. A missing "data" array yields an
 * Info with the counters and an empty list.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.BrandAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("brand/brand_index")
@HttpFinish(true)
public class BrandBrandIndexGet extends BaseAsyGet<BrandBrandIndexGet.Info> {
    /**
     * Defaults to the first page.
     */
    public int page = 1;
    public String letter;
    public BrandBrandIndexGet(AsyCallBack asyCallBack) { super(asyCallBack); }

    @Override
    protected Info parserData(JSONObject jsonObject) {
        Info info = new Info();
        info.total = jsonObject.optInt("total");
        info.per_page = jsonObject.optInt("per_page");
        info.current_page = jsonObject.optInt("current_page");
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject2 = data.optJSONObject(i);
                BrandAdapter.BrandItem brandItem = new BrandAdapter.BrandItem();
                brandItem.shop_id = jsonObject2.optString("shop_id");
                // Example: picUrl "a/b.png" becomes the fixed host followed by "a/b.png"; an
                // absent picUrl leaves just the host, since optString gives an empty string.
                brandItem.picUrl = "http://shop.example/" + jsonObject2.optString("picUrl");
                info.list.add(brandItem);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;


        /**
         * Starts empty so it is never null, and holds items in the adapter's generic item type.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
