/*
 * Fetches a page of distribution orders from member_distribution/distribution_order_list for the
 * given page and type. Each row is mapped to a DistributionOrderItem, and the paging totals are
 * kept in Info. Info is a static nested class, and MemberDistributionOrderOrderListAsyGet also
 * returns it as its result type.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.DistributionOrderLsitAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_distribution/distribution_order_list")
@HttpFinish(true)
public class MemberDistributionOrderListAsyGet extends BaseAsyGet<MemberDistributionOrderListAsyGet.Info> {

    public String page;
    public String type;
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public static class Info {
        public int current_page;
        public int total;
        public int per_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

    public MemberDistributionOrderListAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.current_page = data.optInt("current_page");
        info.per_page = data.optInt("per_page");
        JSONArray dataJSONArray = data.optJSONArray("data");
        // A missing row array leaves the list empty, but the paging values are still filled.
        if (dataJSONArray != null) {
            for (int i = 0; i < dataJSONArray.length(); i++) {
                JSONObject jp = dataJSONArray.optJSONObject(i);
                DistributionOrderLsitAdapter.DistributionOrderItem orderItem = new DistributionOrderLsitAdapter.DistributionOrderItem();
                orderItem.distribution_id = jp.optString("distribution_id");
                orderItem.brokerage = jp.optString("brokerage");
                orderItem.order_number = jp.optString("order_number");
                orderItem.member_id = jp.optString("member_id");
                orderItem.create_time = jp.optString("create_time");
                orderItem.pay_time = jp.optString("pay_time");
                orderItem.price = jp.optString("price");
                orderItem.shop_order_number = jp.optString("shop_order_number");
                orderItem.status = jp.optString("status");
                orderItem.id = jp.optString("id");
                // An avatar whose text contains "http:" is kept as given, because it is already a
                // full address. Any other avatar is treated as a relative path and joined to the
                // image host prefix.
                if (jp.optString("avatar").contains("http:")) {
                    orderItem.avatar = jp.optString("avatar");
                }else {
                    orderItem.avatar = "http://shop-api.example/" + jp.optString("avatar");
                }
                orderItem.nickname = jp.optString("nickname");
                orderItem.referrals_id = jp.optString("referrals_id");
                orderItem.level = jp.optString("level");
                // Items are added in the order of the array.
                info.list.add(orderItem);
            }
        }
        return info;
    }
}
