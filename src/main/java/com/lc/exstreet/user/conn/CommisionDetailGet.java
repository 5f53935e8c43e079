/*
 * Loads one page of commission records and turns each into a detail item with a title, a signed
 * amount and a creation time. parserData copies the paging counters and builds one
 * CommisionDetailItem per element of "data". The sign before each amount comes from the request's
 * own type field, not from the record, so every item in a page shares it. A missing "data" array
 * gives an empty list.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.CommisionDetailAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_brokerage/brokerage_detail")
@HttpFinish(true)
public class CommisionDetailGet extends BaseAsyGet<CommisionDetailGet.Info> {
    public CommisionDetailGet(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parserData(JSONObject jsonObject) {

        Info info = new Info();
        info.total = jsonObject.optInt("total");
        info.per_page = jsonObject.optInt("per_page");
        info.current_page = jsonObject.optInt("current_page");
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null){
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject2 = data.optJSONObject(i);
                CommisionDetailAdapter.CommisionDetailItem detailItem = new CommisionDetailAdapter.CommisionDetailItem();
                detailItem.title = jsonObject2.optString("title");
                // Type 1 gives "+" and any other value gives "-": a brokerage of "12.50" shows as
                // "+12.50" for type 1 and "-12.50" for type 2 or 0.
                detailItem.content = (type == 1?"+":"-") + jsonObject2.optString("brokerage");

                detailItem.create_time = jsonObject2.optString("create_time");
                info.list.add(detailItem);
            }
        }

        return info;
    }


    /**
     * Captured at construction, so the uid is fixed for this instance.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * No initialiser, so it is 0 unless set.
     */
    public int page;
    public int type;

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
