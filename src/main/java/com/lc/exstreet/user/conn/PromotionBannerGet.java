/*
 * Loads a promotion's detail and turns its banner array into one HomeAdapter.BannerItem for a
 * recycler list. Each banner keeps an image URL, a skip type, a goods id and a link text. When
 * there are no banners the returned Info has an empty list, so the view shows no banner row.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.HomeAdapter;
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
@HttpInlet("promotion/detail")
public class PromotionBannerGet extends BaseAsyGet<PromotionBannerGet.Info> {


    /**
     * Defaults to promotion "13" unless the caller overwrites it before sending.
     */
    public String id ="13";

    public PromotionBannerGet(AsyCallBack<PromotionBannerGet.Info> back) {
        super(back);
    }

    @Override
    protected PromotionBannerGet.Info parserData(JSONObject jsonObject) {
        PromotionBannerGet.Info info = new PromotionBannerGet.Info();
        // One BannerItem collects every banner, so the list gains at most one row, which holds all
        // the slides.
        HomeAdapter.BannerItem bannerItem = new HomeAdapter.BannerItem();
        JSONArray bannerArray = jsonObject.optJSONArray("banner");
        if (bannerArray != null && bannerArray.length()>0){
            for (int a=0;a<bannerArray.length();a++){
                JSONObject bannerObject = bannerArray.optJSONObject(a);
                HomeAdapter.BannerItem.Banner b = new HomeAdapter.BannerItem.Banner();
                // The relative image path is prefixed with the fixed host base. For example,
                // "a.jpg" becomes base plus "a.jpg". An absent "img" yields only the base.
                b.picUrl =  "http://api.example/"+bannerObject.optString("img");
                b.skip_type = bannerObject.optString("text_type");
                b.goods_id = bannerObject.optString("goods_id");
                // The link target comes from the "text" key, and the skip type from "text_type".
                b.linkUrl = bannerObject.optString("text");
                bannerItem.list.add(b);
            }
            info.list.add(bannerItem);
        }
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
