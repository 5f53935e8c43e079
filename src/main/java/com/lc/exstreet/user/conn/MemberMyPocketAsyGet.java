/*
 * Fetches one page of the stored user's collected coupons, carrying the status, page and time
 * fields. parserData copies the paging numbers, then turns each element of the data array into a
 * CouponItem appended to Info.list.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_packet/collect_list")
@HttpFinish(true)
public class MemberMyPocketAsyGet extends BaseAsyGet<MemberMyPocketAsyGet.Info> {

    public String status;
    public int page;
    public String time;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberMyPocketAsyGet(AsyCallBack<MemberMyPocketAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject dataJson) {
        Info item = new Info();
        item.total=dataJson.optInt("total");
        item.current_page=dataJson.optInt("current_page");
        item.per_page=dataJson.optInt("per_page");

        JSONArray jsonArray=dataJson.optJSONArray("data");
        // With no array the list stays empty, but the paging values are still returned.
        if(jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject r = jsonArray.optJSONObject(i);
                CouponItem couponItem = new CouponItem();
                couponItem.title=r.optString("title");
                couponItem.content=r.optString("brokerage");
                // Prices are parsed from text; a missing key falls back to "0" and gives 0.0,
                // while a non-numeric value throws NumberFormatException out of parserData.
                couponItem.actual_price=Float.parseFloat(r.optString("actual_price","0"));
                couponItem.id=r.optString("id");
                couponItem.virtual_price=Float.parseFloat(r.optString("virtual_price","0"));
                couponItem.content=r.optString("content");
                couponItem.start_time=r.optString("start_time");
                couponItem.end_time=r.optString("end_time");
                item.list.add(couponItem);
            }
        }
        return item;
    }

    public class Info {

        /**
         * Starts empty, so an empty page still yields a usable list.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int per_page;
        public int total;
    }
}
