/*
 * Loads the current user's collected coupons a page at a time, along with counts for each state.
 * It extends AsyGet directly and names Conn.SERVICE as its server, rather than going through
 * BaseAsyGet. parser sets TOAST from the message first. Only for code 200 does it build an Info
 * from the "stat" object and the paged "data" object; any other code yields null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.CouponItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_coupon/collect_list")
@HttpServer(Conn.SERVICE)
@HttpFinish(true)
public class CouponListGet extends AsyGet<CouponListGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Empty strings rather than null, so these fields hold a value even when the caller sets
     * neither.
     */
    public String status = "";
    public String time = "";

    public int page = 1;

    public CouponListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            Info info = new Info();
            JSONObject stat = object.optJSONObject("stat");
            Info.Stat statInfo = new Info.Stat();
            // The counts stay as strings exactly as the server sent them; nothing here converts
            // them to numbers.
            statInfo.unused = stat.optString("unused");
            statInfo.been_used = stat.optString("been_used");
            statInfo.stale = stat.optString("stale");
            info.stat = statInfo;


            JSONObject data = object.optJSONObject("data");

            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");

            JSONArray dataArray = data.optJSONArray("data");
            // A missing inner array leaves list empty instead of failing, so a page with no
            // coupons still yields an Info.
            if (null != dataArray) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.optJSONObject(i);
                    CouponItem couponItem = new CouponItem();
                    couponItem.title = item.optString("title");
                    couponItem.content = item.optString("brokerage");
                    // Same "0" fallback as in CouponCouponListGet: an absent value gives 0.0f.
                    couponItem.actual_price = Float.parseFloat(item.optString("actual_price","0"));
                    couponItem.id =item.optString("id");
                    couponItem.virtual_price = Float.parseFloat(item.optString("virtual_price", "0"));
                    couponItem.content = item.optString("content");
                    couponItem.start_time = item.optString("start_time");
                    couponItem.end_time = item.optString("end_time");
                    info.list.add(couponItem);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public Stat stat;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        public static class Stat {
            public String unused;
            public String been_used;
            public String stale;
        }
    }
}
