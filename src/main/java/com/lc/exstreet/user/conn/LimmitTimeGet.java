/*
 * Fetches the flash-sale session list and maps each entry to a RushTimeItem for the session tabs.
 * The data of this answer is an array, so the array overload of parserData is the one overridden.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.RushTimeAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The flash-sale sessions, in the order the tabs show them.
 */
@HttpInlet("Limited/ceshi_time")
public class LimmitTimeGet extends BaseAsyGet<LimmitTimeGet.Info> {

    public LimmitTimeGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray array) {
        Info info = new Info();
        // Items keep the order of the array, and an empty array gives an Info with an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            RushTimeAdapter.RushTimeItem item = new RushTimeAdapter.RushTimeItem();
            item.id = object.optString("id");
            item.name = object.optString("name");
            // state is kept as the server's string and is not interpreted here.
            item.state = object.optString("state");
            info.list.add(item);
        }
        return info;
    }

    public static class Info {
        public List<RushTimeAdapter.RushTimeItem> list = new ArrayList<>();
    }
}
