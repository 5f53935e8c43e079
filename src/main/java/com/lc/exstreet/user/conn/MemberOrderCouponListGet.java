/*
 * Fetches one page of coupons usable for an order, given price, shop_id and ids; parserData copies
 * the paging numbers and maps each data element to a CouponItem in Info.list.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/coupon_list")
public class MemberOrderCouponListGet extends BaseAsyGet<MemberOrderCouponListGet.Info> {

    public double price;
    public String shop_id;
    public String ids;
    public int page;
    public String user_id = BaseApplication.BasePreferences.readUid();


    /**
     * Takes a raw AsyCallBack, so the result type is not checked at compile time.
     */
    public MemberOrderCouponListGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject dataJson) {
        Info info = new Info();
        info.total = dataJson.optInt("total");
        info.per_page = dataJson.optInt("per_page");
        info.current_page = dataJson.optInt("current_page");
        JSONArray jsonArray = dataJson.optJSONArray("data");

        // Without an array only the paging numbers are filled and the list stays empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject r = jsonArray.optJSONObject(i);
                CouponItem item = new CouponItem();
                item.title = r.optString("title");
                item.content = r.optString("brokerage");
                // actual_price and virtual_price default to "0" when absent; for example "12.5"
                // becomes 12.5f, and a non-numeric value throws out of parserData.
                item.actual_price = Float.parseFloat(r.optString("actual_price", "0"));
                item.id = r.optString("id");
                item.virtual_price = Float.parseFloat(r.optString("virtual_price", "0"));
                item.content = r.optString("content");
                item.start_time = r.optString("start_time");
                item.end_time = r.optString("end_time");
                info.list.add(item);
            }
        }
        return info;
    }


    public class Info {

        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int per_page;
        public int total;
    }
}
