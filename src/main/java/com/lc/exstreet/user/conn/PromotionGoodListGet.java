/*
 * Fetches the goods of a promotion and builds a GoodItem for each array element, with id, title,
 * prices, thumbnail, sales count and impression tags. A null or empty array gives an HotDetailBean
 * with an empty list.
 */
package com.lc.exstreet.user.conn;

import android.text.TextUtils;

import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("promotion/pro_goods")
/**
 *  热门市场--获取商品列表
 *
 */
public class PromotionGoodListGet extends BaseAsyGet<PromotionGoodListGet.HotDetailBean> {

    public String goods_id;

    public PromotionGoodListGet(AsyCallBack<HotDetailBean> back) {
        super(back);
    }

    @Override
    protected PromotionGoodListGet.HotDetailBean parserData(JSONArray data) {

        PromotionGoodListGet.HotDetailBean hotDetailBean = new PromotionGoodListGet.HotDetailBean();
        // The guard makes both a missing and an empty array return an empty bean rather than null.
        if(data!=null&&data.length()>0){
            for(int a =0;a<data.length();a++){
                JSONObject object = data.optJSONObject(a);
                GoodItem item = new GoodItem();
                item.id = object.optString("id");
                item.title = object.optString("title");
                item.price = object.optString("price");
                item.member_price = object.optString("member_price");
                // The thumbnail path is prefixed with the fixed host base so that it becomes a
                // full URL.
                item.thumb_img ="http://api.example/"+object.optString("thumb_img");
                item.sale_number = object.optString("sale_number");
                String im = object.optString("impression");


                // 印象标签以逗号分隔
                if (!TextUtils.isEmpty(im)){
                    if (!im.contains(",")){
                        item.impletionList.add(im);
                    }else{
                        String[] split = im.split(",");
                        for (int i=0;i<split.length;i++){
                            item.impletionList.add(split[i]);
                        }
                    }
                }

                hotDetailBean.list.add(item);
            }
        }
        return hotDetailBean;
    }

    public static class HotDetailBean {
        public List<GoodItem> list = new ArrayList<>();
    }

}
