/*
 * Fetches one page of the auctions the user is selling from auction/order_selling and maps each
 * row to an AcutionOrderSellingItem. Title and picture come from a nested goods object in each
 * row. All other fields are read from the row itself.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.MyAuctionOrderAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("auction/order_selling")
@HttpFinish(true)
public class MemberAuctionOrderSellingGet extends BaseAsyGet<MemberAuctionOrderSellingGet.Info> {

    public int page;
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
    }

    public MemberAuctionOrderSellingGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray jsonArray) {
        Info info = new Info();
        // A null or empty array returns an Info with an empty list.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                MyAuctionOrderAdapter.AcutionOrderSellingItem item = new MyAuctionOrderAdapter.AcutionOrderSellingItem();
                item.id = object.optString("id");
                item.auction_id = object.optString("auction_id");
                // count is fixed at "1" for every row and is not read from the reply.
                item.count = "1";
                item.goods_id = object.optString("goods_id");
                JSONObject goods = object.optJSONObject("goods");
                // A row with no goods object falls back to an empty JSONObject. Its title then
                // becomes an empty string and picUrl is just the host prefix, and no
                // NullPointerException is thrown.
                if (goods == null) goods = new JSONObject();
                item.title = goods.optString("title");
                // The relative picture path from goods is joined to the fixed image host prefix.
                item.picUrl = "http://shop-api.example/"+ goods.optString("picUrl");
                item.ling = object.optString("ling");
                item.max_price = object.optString("max_price");
                item.my_price = object.optString("my_price");
                item.member_id = object.optString("member_id");
                item.end_time = object.optString("end_time");
                item.url = object.optString("url");

                info.list.add(item);
            }
        }
        return info;
    }
}
