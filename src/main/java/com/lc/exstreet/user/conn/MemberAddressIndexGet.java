/*
 * Loads one page of delivery addresses and converts each entry into a
 * ManageAddressAdapter.AreaItem, along with the paging counters total, per_page and current_page.
 * parserData gets the data object of the answer, and the address rows sit in its own nested data
 * array.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.ManageAddressAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the user's delivery addresses. user_id is read from preferences once, at
 * construction.
 */
@HttpInlet("member_address/index")
public class MemberAddressIndexGet extends BaseAsyGet<MemberAddressIndexGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * The page to request; it starts at 1.
     */
    public int pager = 1;

    public MemberAddressIndexGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject json) {
        Info info = new Info();
        info.total = json.optInt("total");
        info.per_page = json.optInt("per_page");
        info.current_page = json.optInt("current_page");
        JSONArray array = json.optJSONArray("data");
        // If the page has no data array, the list stays empty while the counters are still set
        // from the answer, each 0 when absent.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Each entry becomes an AreaItem, so the list can be handed to the address adapter
                // as it is.
                ManageAddressAdapter.AreaItem item = new ManageAddressAdapter.AreaItem();
                item.id = object.optString("id");
                item.name = object.optString("name");
                item.phone = object.optString("phone");
                item.area_id = object.optString("area_id");
                item.area_info = object.optString("area_info");
                item.address = object.optString("address");
                // "1" marks the default address.
                item.status = object.optString("status");
                item.lat = object.optString("lat");
                item.lng = object.optString("lng");
                info.list.add(item);
            }
        }
        return info;
    }

    /**
     * Passed between the address screens in an Intent.
     */
    public static class Info implements Serializable {
        /**
         * The counters are copied as sent; with total 25 and per_page 10 there are three pages, so
         * current_page 3 is the last.
         */
        public int total, per_page, current_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
