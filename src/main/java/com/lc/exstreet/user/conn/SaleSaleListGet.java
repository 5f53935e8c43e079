/*
 * Loads a page of group-buy goods for a category and builds a RushItem for each entry, with its
 * price, group price, status, sales count, thumbnail and rebate. Paging totals are copied
 * alongside the list so the caller can load further pages. A missing data array gives an Info with
 * an empty list.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("sale/sale_list")
/**
 * 拼团市场
 *
 */
public class SaleSaleListGet extends BaseAsyGet<SaleSaleListGet .Info> {

    /**
     * Category id sent with the request. Empty by default.
     */
    public String parenTid = "";
    /**
     * Starts at 1; the caller raises it for the next page.
     */
    public int page = 1;

    public SaleSaleListGet(AsyCallBack<SaleSaleListGet.Info> back) {
        super(back);
    }

    @Override
    protected SaleSaleListGet.Info parserData(JSONObject data) {

        SaleSaleListGet.Info info = new SaleSaleListGet.Info();
        // optInt gives 0 when these keys are absent.
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        if(array!=null){
            for(int a =0;a<array.length();a++){
                JSONObject object = array.optJSONObject(a);
                RushItem rushItem = new RushItem();
                rushItem.goods_id= object.optString("goods_id");
                // The JSON "price" becomes oldprice, and "sale_price" becomes price. For example,
                // price 99 with sale_price 59 shows 59 as the current price and 99 as the
                // original.
                rushItem.oldprice= object.optString("price");
                rushItem.status= object.optString("status");
                rushItem.parenTid= object.optString("parenTid");
                rushItem.title= object.optString("title");
                rushItem.sale_number = object.optString("sale_number");
                rushItem.price = object.optString("sale_price");
                // The thumbnail path is prefixed with the fixed host base.
                rushItem.thumb_img ="http://api.example/"+object.optString("thumb_img");
                rushItem.rebate_percentage = object.optString("rebate_percentage");
                info.list.add(rushItem);

            }  
        }

        return info;
    }


    public static class Info {
        /**
         * The list is a BaseArrayList rather than a plain ArrayList, though it is exposed as a
         * List of AppRecyclerAdapter.Item.
         */
        public List<AppRecyclerAdapter.Item> list = new BaseArrayList();
        public int current_page;
        public int per_page;
        public int total;

    }

}
