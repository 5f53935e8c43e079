/*
 * Maps one page of points-history records from integral_goods/integral_detail into list items for
 * IntegralDetailsAdapter. parserData reads the paging numbers and turns each element of data into
 * an IntegralDetailsItem, keeping every field as a string. The type and page fields start null,
 * while user_id is read from preferences when the object is constructed.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.IntegralDetailsAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("integral_goods/integral_detail")
public class IntegralDetailsListGet extends BaseAsyGet<IntegralDetailsListGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();


    public String type;
    public String page;


    public IntegralDetailsListGet(AsyCallBack<IntegralDetailsListGet.Info> back) {
        super(back);
    }

    @Override
    protected IntegralDetailsListGet.Info parserData(JSONObject json) {
        Info info = new Info();
        info.total = json.optInt("total");
        info.per_page = json.optInt("per_page");
        info.current_page = json.optInt("current_page");
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element of data must be an object; a non-object element makes optJSONObject
                // return null and the next call throw.
                JSONObject jsonObject = array.optJSONObject(i);
                IntegralDetailsAdapter.IntegralDetailsItem item = new IntegralDetailsAdapter.IntegralDetailsItem();
                item.title = jsonObject.optString("title");
                item.id = jsonObject.optString("id");
                item.type_id = jsonObject.optString("type_id");
                item.integral = jsonObject.optString("integral");
                item.create_time = jsonObject.optString("create_time");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
        public int total, per_page, current_page;
    }
}
