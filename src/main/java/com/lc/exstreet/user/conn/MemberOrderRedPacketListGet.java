/*
 * Fetches one page of red packets for a shop, given selected ids and a price, and turns each entry
 * into a CouponItem row. Paging counts come from the same reply, and a missing data array leaves
 * the list empty.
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

@HttpInlet("member_order/red_packet_list")
@HttpFinish(true)
public class MemberOrderRedPacketListGet extends BaseAsyGet<MemberOrderRedPacketListGet.Info> {
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;
    public String ids;
    public double price;
    public int page;

    public MemberOrderRedPacketListGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject t) {
        Info info = new Info();
        info.total = t.optInt("total");
        info.per_page = t.optInt("per_page");
        info.current_page = t.optInt("current_page");

        JSONArray dataArray = t.optJSONArray("data");

        if (dataArray != null) {

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.optJSONObject(i);
                CouponItem item = new CouponItem();
                item.title = jsonObject.optString("title");
                String brokerage = jsonObject.optString("brokerage");
                item.content = brokerage;
                // The "0" fallback applies when the key is missing, so a missing actual_price
                // becomes 0.0f.
                item.actual_price = Float.parseFloat(jsonObject.optString("actual_price", "0"));
                item.id = jsonObject.optString("id");
                // The same fallback applies here: a missing virtual_price gives 0.0f.
                item.virtual_price = Float.parseFloat(jsonObject.optString("virtual_price", "0"));
                item.content = jsonObject.optString("content");
                item.start_time = jsonObject.optString("start_time");
                item.end_time = jsonObject.optString("end_time");
                info.list.add(item);
            }

        }
        // Returned even when data is absent; the paging fields are 0 if their keys are missing
        // too.
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
    }
}
