/*
 * Fetches a page of coupons from coupon/coupon_list through BaseAsyGet, with user_id, shop_id and
 * page held in public fields. When the response arrives, parserData reads the paging counters and
 * turns each element of the data array into a CouponItem in Info.list, ready for a recycler
 * adapter.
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

/**
 * Literal copy of Conn.INLET_COUPON_COUPON_LIST, not a reference to it, so changing one does not
 * change the other.
 */
@HttpInlet("coupon/coupon_list")
@HttpFinish(true)
public class CouponCouponListGet extends BaseAsyGet<CouponCouponListGet.Info> {

    /**
     * Read once, when the object is built, so a request object kept across a change of login still
     * holds the old id.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;
    public int page = 1;

    public CouponCouponListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");
        JSONArray data = object.optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            CouponItem couponItem = new CouponItem();
            couponItem.title = item.optString("title");
            couponItem.content = item.optString("brokerage");
            // optString falls back to "0" when the key is absent, giving 0.0f. A present value
            // like "12.5" parses to 12.5f, and text that is not a number throws
            // NumberFormatException out of parserData.
            couponItem.actual_price = Float.parseFloat(item.optString("actual_price","0"));
            couponItem.id =item.optString("id");
            couponItem.virtual_price = Float.parseFloat(item.optString("virtual_price", "0"));
            couponItem.content = item.optString("content");
            couponItem.start_time = item.optString("start_time");
            couponItem.end_time = item.optString("end_time");
            couponItem.receive_status = item.optString("receive_status");
            info.list.add(couponItem);
        }
        return info;
    }

    /**
     * Non-static inner class, so each Info holds a reference to the CouponCouponListGet that made
     * it.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
