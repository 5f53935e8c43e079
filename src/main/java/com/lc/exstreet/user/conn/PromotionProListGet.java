/*
 * Loads a page of promotions for the city stored in preferences. Each promotion becomes a
 * PromotionItem carrying its text, a banner image and a nested list of goods thumbnails. Paging
 * numbers are copied into Info so the caller can decide whether to ask for the next page. A
 * missing data array gives an Info with an empty list and the parsed paging fields.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.PromotionAdapter;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销--
 *
 */
@HttpFinish(true)
@HttpInlet("promotion/pro_list_new")
public class PromotionProListGet extends BaseAsyGet<PromotionProListGet.Info> {
    /**
     * Starts at page 1; the caller raises it to load further pages.
     */
    public int page = 1;
    public String city;

    public PromotionProListGet(AsyCallBack<PromotionProListGet.Info> back) {
        super(back);
        // The city is read in the constructor, so a later change of the stored address does not
        // reach an existing instance.
        city = BaseApplication.BasePreferences.readAddress1();
    }

    @Override
    protected PromotionProListGet.Info parserData(JSONObject jsonObject) {
        PromotionProListGet.Info info = new PromotionProListGet.Info();
        // optInt gives 0 for absent keys. For example, total 25 with per_page 10 means three
        // pages.
        info.total = jsonObject.optInt("total");
        info.per_page = jsonObject.optInt("per_page");
        info.current_page = jsonObject.optInt("current_page");
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null){
            for (int a=0;a<jsonArray.length();a++){
                JSONObject object = jsonArray.optJSONObject(a);
                PromotionAdapter.PromotionItem promotionItem = new PromotionAdapter.PromotionItem();
                promotionItem.id = object.optString("id");
                promotionItem.title = object.optString("title");
                promotionItem.content = object.optString("content");
                promotionItem.goods_id = object.optString("goods_id");
                // The promotion image comes from "picUrl" and is prefixed with the fixed host
                // base.
                promotionItem.picUrl = "http://api.example/"+object.optString("picUrl");
                promotionItem.create_time = object.optString("create_time");
                // Goods are optional. A promotion without a "goods" array keeps an empty list.
                JSONArray goodsarray = object.optJSONArray("goods");
                if (goodsarray != null){
                    for (int b=0;b<goodsarray.length();b++){
                        JSONObject jsonObject1 = goodsarray.optJSONObject(b);
                        GoodItem goodItem = new GoodItem();
                        // Only the id and the thumbnail are kept for each nested good; title and
                        // price stay unset.
                        goodItem.id = jsonObject1.optString("id");
                        goodItem.thumb_img =    "http://api.example/"+jsonObject1.optString("thumb_img");

                        promotionItem.list.add(goodItem);
                    }
                }

                info.list.add(promotionItem);
            }
        }
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int per_page;
        public int total;
    }
}
