/*
 * Fetches the help-center list and turns each data entry into a title-and-id row inside an Info
 * holder. The parser always returns a new Info; a non-200 code leaves its list empty.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.HelpCenterListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("config/info_list")
public class HelpCenterListGet extends BaseAsyGet<HelpCenterListGet.Info> {

    public HelpCenterListGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) {
        Info info = new Info();
        // The message is assigned to both TOAST and info.messgae in one step, before the code
        // check.
        TOAST = info.messgae = jsonObject.optString("message");

        // For any code other than 200 the returned Info still exists, but its list is empty, so
        // callers receive a non-null result either way.
        if (jsonObject.optInt("code") == 200) {
            JSONArray array = jsonObject.optJSONArray("data");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    HelpCenterListAdapter.HelperCenterItem item = new HelpCenterListAdapter.HelperCenterItem();
                    item.title = object.optString("title");
                    item.id = object.optString("id");
                    info.list.add(item);
                }
            }
        }

        return info;
    }

    /**
     * Non-static inner class, so each Info keeps a reference to the HelpCenterListGet that built
     * it.
     */
    public class Info {
        public int code;
        public String messgae;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
