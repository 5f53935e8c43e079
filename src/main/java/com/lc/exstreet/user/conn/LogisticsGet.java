/*
 * Requests parcel tracking and builds an Info holding the courier, the waybill, the state and the
 * tracking steps as list items. It overrides parser instead of parserData, so it sees the whole
 * answer. The message goes to TOAST, code is copied as a string, and the nested data is read only
 * when it is present.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.LogisticInfoAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracking of one parcel by courier code and waybill number. Returns Info whatever the code, so
 * the caller can show the server's message when the parcel is not found.
 */
@HttpInlet("member_order/express_view")
public class LogisticsGet extends BaseAsyGet<LogisticsGet.Info> {

    public String express_number;
    public String express_value;

    public LogisticsGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        Info info = new Info();
        info.code = jsonObject.optString("code");
        // Without a data object the Info carries only code, with com and nu null, state empty and
        // list empty.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            info.com = data.optString("com");
            info.nu = data.optString("nu");
            // "0" in transit ... "7" transferred.
            info.state = data.optString("state");
            JSONArray array = data.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    LogisticInfoAdapter.LogisticInfoItem item = new LogisticInfoAdapter.LogisticInfoItem();
                    // The text of each step arrives under context and is stored in the content
                    // field of the item.
                    item.content = object.optString("context");
                    item.time = object.optString("time");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    public static class Info {
        public String code;
        public String com;
        public String nu;
        public String state = "";
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
