/*
 * Fetches distribution orders from member_distribution/distribution_order and returns
 * MemberDistributionOrderListAsyGet.Info, so both requests can feed the same result handling.
 * Parsing matches that class field for field, except that avatar is kept exactly as the server
 * sends it.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.DistributionOrderLsitAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_distribution/distribution_order")
public class MemberDistributionOrderOrderListAsyGet extends BaseAsyGet<MemberDistributionOrderListAsyGet.Info> {

    public String page;
    public String type;
    /**
     * Starts as null unless a caller sets it.
     */
    public String user_id;
    /**
     * Here the current uid goes into member_id, not into user_id.
     */
    public String member_id = BaseApplication.BasePreferences.readUid();

    public MemberDistributionOrderOrderListAsyGet(AsyCallBack<MemberDistributionOrderListAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected MemberDistributionOrderListAsyGet.Info parserData(JSONObject data) {
        // A new instance of the static Info shared with MemberDistributionOrderListAsyGet is
        // filled the same way.
        MemberDistributionOrderListAsyGet.Info info = new MemberDistributionOrderListAsyGet.Info();
        info.total = data.optInt("total");
        info.current_page = data.optInt("current_page");
        info.per_page = data.optInt("per_page");
        JSONArray dataJSONArray = data.optJSONArray("data");
        // A missing row array leaves the list empty, but the paging values are still set.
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
                // No host prefix is added, so the avatar holds whatever text the server sent,
                // whether relative or absolute.
                orderItem.avatar = jp.optString("avatar");
                orderItem.nickname = jp.optString("nickname");
                orderItem.referrals_id = jp.optString("referrals_id");
                orderItem.level = jp.optString("level");
                info.list.add(orderItem);
            }
        }
        return info;

    }
}
