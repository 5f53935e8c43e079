/*
 * Fetches one page of the user's auction orders from auction/order_list, filtered by status. Each
 * row of the reply is mapped to an AcutionOrderObligationItem for a recycler list. parserData
 * builds a fresh Info for each reply and appends items in the order of the array, so page and
 * status must be set before the request is sent.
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

@HttpInlet("auction/order_list")
@HttpFinish(true)
public class MemberAuctionOrderMyOrderGet extends BaseAsyGet<MemberAuctionOrderMyOrderGet.Info> {

    public int page;
    /**
     * Defaults to an empty string instead of null.
     */
    public String status = "";
    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();


    public class Info {
        /**
         * Filled by parserData with one item per order row.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
    }

    public MemberAuctionOrderMyOrderGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray jsonArray) {
        Info info = new Info();
        // A null or empty array returns an Info whose list is empty, not null.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                MyAuctionOrderAdapter.AcutionOrderObligationItem item = new MyAuctionOrderAdapter.AcutionOrderObligationItem();
                item.address_phone = object.optString("address_phone");
                item.order_number = object.optString("order_number");
                // The server sends a relative picture path, which is joined to the fixed image
                // host prefix to make a full address.
                item.picUrl = "http://shop-api.example/" + object.optString("picUrl");
                item.status = object.optString("status");
                item.way = object.optString("way");
                item.express_number = object.optString("express_number");
                item.member_id = object.optString("member_id");
                item.id = object.optString("id");
                item.address_area = object.optString("address_area");
                item.title = object.optString("title");
                item.price = object.optString("price");
                item.express_value = object.optString("express_value");
                item.express_name = object.optString("express_name");
                item.address_name = object.optString("address_name");
                item.goods_id = object.optString("goods_id");
                item.address_site = object.optString("address_site");
                // Items are added in the order of the array, so the list keeps the server's order.
                info.list.add(item);
            }
        }
        return info;
    }
}
