/*
 * Fetches one page of goods reviews for a goods_id, filtered by grade and img, and turns it into
 * Info. Info holds paging numbers, per-grade counts and adapter items. parser reads counts from
 * statistics only on page 1, reads paging from the data object, and builds one EvaluateItem per
 * review with its pictures. An empty review array yields a single HomeAdapter.LineItem instead of
 * nothing. parserData fills only the paging numbers.
 */
package com.lc.exstreet.user.conn;

import android.text.TextUtils;

import com.lc.exstreet.user.adapter.BaskAdapter;
import com.lc.exstreet.user.adapter.EvaluateMoreAdapter;
import com.lc.exstreet.user.adapter.HomeAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品评价列表
 */
@HttpInlet("shop_goods_evaluate/combo_list")
public class ShopGoodsEvaluateComboListGet extends BaseAsyGet<ShopGoodsEvaluateComboListGet.Info> {
    /**
     * Starts at 1. parser reads the statistics block only while page is 1, so Info for later pages
     * leaves every count at 0.
     */
    public int page=1;
    public String grade;
    public String img;
    public String goods_id;

    public ShopGoodsEvaluateComboListGet(AsyCallBack<Info> back) {
        super(back);
    }

    /**
     * A non-static inner class, so each Info is created from a ShopGoodsEvaluateComboListGet
     * instance.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int all_count;
        public int good_count;
        public int centre_count;
        public int bad_count;
        public int img_count;
        public List<AppRecyclerAdapter.Item> list=new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // Returned as null when code is not 200; TOAST is still set before this check.
        Info info=null;
        TOAST = t.optString("message");
        int code=t.optInt("code");
        if (code==200){
            info=new Info();
            if (page==1){
                JSONObject object=t.optJSONObject("statistics");
                info.all_count=object.optInt("all_count");
                info.good_count=object.optInt("good_count");
                info.centre_count=object.optInt("centre_count");
                info.bad_count=object.optInt("bad_count");
                info.img_count=object.optInt("img_count");
            }
            // data is an object wrapping the paging fields and its own inner data array of
            // reviews.
            JSONObject object=t.optJSONObject("data");
            info.total=object.optInt("total");
            info.per_page=object.optInt("per_page");
            info.current_page=object.optInt("current_page");

            JSONArray array = object.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1=array.optJSONObject(i);
                    EvaluateMoreAdapter.EvaluateItem evaluateItem =new EvaluateMoreAdapter.EvaluateItem();
                    evaluateItem.content=object1.optString("content");
                    evaluateItem.grade=object1.optInt("grade");
                    evaluateItem.attr=object1.optString("attr");
                    evaluateItem.status=object1.optString("status");
                    evaluateItem.create_time=object1.optString("create_time");
                    // A missing or empty nickname is replaced by the placeholder text "该用户无昵称".
                    evaluateItem.nickname=(TextUtils.isEmpty(object1.optString("nickname")))?"该用户无昵称":object1.optString("nickname");
                    // Avatar and picture paths are made absolute with the server prefix, so a
                    // missing path still gives the bare prefix.
                    evaluateItem.avatar= "http://api.example/"+object1.optString("avatar");
                    JSONArray array1=object1.optJSONArray("picArr");
                    if (array1!=null){
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object2=array1.optJSONObject(j);
                            BaskAdapter.BaskItem baskItem =new BaskAdapter.BaskItem();
                            baskItem.image= "http://api.example/"+object2.optString("path");
                            evaluateItem.picArr.add(baskItem);
                        }
                    }
                    info.list.add(evaluateItem);
                }
                // Runs only when the inner array exists but is empty. A missing array leaves the
                // list truly empty.
                if (info.list.size()==0){
                    info.list.add(new HomeAdapter.LineItem());
                }
            }
        }
        return info;
    }

    /**
     * Fills only total, per_page and current_page, leaving all counts at zero and the list empty.
     */
    @Override
    protected Info parserData(JSONObject result) {
        Info list=new Info();
        list.total = result.optInt("total");
        list.per_page = result.optInt("per_page");
        list.current_page = result.optInt("current_page");
        return list;
    }
}
