/*
 * Loads the user's browsing history from member_browse/browse_list and flattens it into one
 * recycler list of date headers, each followed by its goods. The reply array holds one object per
 * date, each with a nested list of goods. parserData adds a DateItem for each date and then one
 * GoodItem for each of its goods. Each GoodItem is built with the DateItem that heads it.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.BrowsingHistoryAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_browse/browse_list")
@HttpFinish(true)
public class MemberBrowseBrowseList extends BaseAsyGet<MemberBrowseBrowseList.Info> {

    /**
     * Read from stored preferences when the request object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public class Info {
        /**
         * Holds headers and goods together in display order, mixed in one list.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

    public MemberBrowseBrowseList(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray jsonArray) {
        Info info = new Info();
        // An empty array is not treated as a special case; the loop simply runs zero times and
        // returns an empty list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                BrowsingHistoryAdapter.DateItem dateItem = new BrowsingHistoryAdapter.DateItem();
                dateItem.date = jsonObject.optString("date");
                // The header is added before its goods. Example: dates A with two goods and B with
                // one give the list A, good, good, B, good.
                info.list.add(dateItem);
                JSONArray data = jsonObject.optJSONArray("list");
                // A date with no nested list array still adds its header on its own.
                if (data != null) {
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject object = data.optJSONObject(j);
                        // Each GoodItem is built with the DateItem just added above it.
                        BrowsingHistoryAdapter.GoodItem goodItem = new BrowsingHistoryAdapter.GoodItem(dateItem);
                        // The relative image path is joined to the fixed image host prefix.
                        goodItem.thumb_img = "http://shop-api.example/" + object.optString("thumb_img");
                        goodItem.rebate_percentage = object.optString("rebate_percentage");
                        goodItem.title = object.optString("title");
                        goodItem.price = object.optString("price");
                        goodItem.goods_id = object.optString("goods_id");
                        goodItem.member_id = object.optString("member_id");
                        goodItem.member_price = object.optString("member_price");
                        goodItem.id = object.optString("id");
                        info.list.add(goodItem);
                    }
                }
            }
        }
        return info;
    }
}
