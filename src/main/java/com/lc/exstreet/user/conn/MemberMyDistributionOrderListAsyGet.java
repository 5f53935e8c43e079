/*
 * Fetches one page of a member's distribution orders. parserData copies total, current_page and
 * per_page, then turns each element of the data array into a MyDistributionOrderItem appended to
 * Info.list in server order.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MyDistributionOrderLsitAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_distribution/distribution_order_view")
public class MemberMyDistributionOrderListAsyGet extends BaseAsyGet<MemberMyDistributionOrderListAsyGet.Info> {

    public String page;
    /**
     * member_id is preset from the stored uid when the object is built, while user_id stays null
     * unless the caller assigns it.
     */
    public String member_id = BaseApplication.BasePreferences.readUid();
    public String user_id;

    public MemberMyDistributionOrderListAsyGet(AsyCallBack<MemberMyDistributionOrderListAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject dataJson) {
        Info item = new Info();
        item.total=dataJson.optInt("total");
        item.current_page=dataJson.optInt("current_page");
        item.per_page=dataJson.optInt("per_page");

        JSONArray jsonArray=dataJson.optJSONArray("data");
        // Without a data array the result still carries the paging numbers and an empty list.
        if(jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject r = jsonArray.optJSONObject(i);
                MyDistributionOrderLsitAdapter.MyDistributionOrderItem myDistributionOrderItem = new MyDistributionOrderLsitAdapter.MyDistributionOrderItem();
                // Every item field is copied as a string, amounts and status included; missing
                // keys become empty strings.
                myDistributionOrderItem.brokerage=r.optString("brokerage");
                myDistributionOrderItem.order_number=r.optString("order_number");
                myDistributionOrderItem.member_id=r.optString("member_id");
                myDistributionOrderItem.create_time=r.optString("create_time");
                myDistributionOrderItem.pay_time=r.optString("pay_time");
                myDistributionOrderItem.price=r.optString("price");
                myDistributionOrderItem.shop_order_number=r.optString("shop_order_number");
                myDistributionOrderItem.status=r.optString("status");

                item.list.add(myDistributionOrderItem);
            }
        }
        return item;
    }

    public class Info {

        /**
         * Starts empty rather than null, so callers can iterate it even when no rows arrived.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int current_page;
        public int per_page;
        public int total;
    }
}
