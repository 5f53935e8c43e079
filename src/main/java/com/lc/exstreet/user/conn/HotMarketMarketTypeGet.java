/*
 * Parses the hot-market type response into one flat row list. All link rows from data come first,
 * each with span 3, followed by category rows from type. The parser returns null when the code is
 * not 200, after storing the message in TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.HotAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_market/market_type")
@HttpFinish(true)
public class HotMarketMarketTypeGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {
    public HotMarketMarketTypeGet(AsyCallBack<List<AppRecyclerAdapter.Item>> callBack) {
        super(callBack);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");

        if (jsonObject.optInt("code") != 200) {
            return null;
        }

        // Both sections append to this one list, so the order of the two loops sets the on-screen
        // order.
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);

                // Each data entry becomes a SkipItem with a link, a prefixed image path and a
                // skip_type.
                HotAdapter.SkipItem item = new HotAdapter.SkipItem();
                item.span = 3;
                item.linkUrl = o.optString("linkUrl");
                item.picUrl = "http://app.example/" + o.optString("picUrl");
                item.skip_type = o.optString("skip_type");
                list.add(item);
            }
        }

        JSONArray array1 = jsonObject.optJSONArray("type");
        if (array1 != null) {
            for (int i = 0; i < array1.length(); i++) {
                JSONObject o = array1.optJSONObject(i);

                // Type rows keep the default span and carry only id, title and a prefixed image.
                // For example, 2 data entries and 4 type entries give 6 rows, with the link rows
                // first.
                HotAdapter.HotTypeItem item = new HotAdapter.HotTypeItem();
                item.id = o.optString("id");
                item.title = o.optString("title");
                item.picUrl = "http://app.example/" + o.optString("picUrl");
                list.add(item);
            }
        }

        return list;
    }
}
