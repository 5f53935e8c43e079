/*
 * Parses a paged coupon list into an Info holding the paging numbers and one HomeCouponBean per
 * coupon. The request object carries user_id, page and type_id as public fields with defaults.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.HomeCouponListAdapter;
import com.lc.exstreet.user.recycler.BaseArrayList;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("coupon/coupon_index")
@HttpFinish(true)
public class HomeCouponListGet extends BaseAsyGet<HomeCouponListGet.Info> {

    /**
     * Read from preferences once, when the request object is constructed, so an existing instance
     * keeps the uid it started with.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;
    public String type_id = "";

    public HomeCouponListGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Receives an object carrying total, per_page, current_page and data, and reads no code or
     * message itself.
     */
    @Override
    protected HomeCouponListGet.Info parserData(JSONObject jsonObject) {
        HomeCouponListGet.Info info = new HomeCouponListGet.Info();
        info.total = jsonObject.optInt("total");
        info.per_page = jsonObject.optInt("per_page");
        info.current_page = jsonObject.optInt("current_page");

        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                HomeCouponListAdapter.HomeCouponBean bean = new HomeCouponListAdapter.HomeCouponBean();
                bean.id = o.optString("id");
                bean.actual_price = o.optDouble("virtual_price");//虚拟价
                bean.virtual_price = o.optDouble("actual_price");//实际价
                bean.title = o.optString("title");
                // Missing number or receive_status values become 0 through optInt.
                bean.number = o.optInt("number");
                bean.receive_status = o.optInt("receive_status");
                info.list.add(bean);
            }
        }

        return info;
    }

    /**
     * Static nested class, so it can be created without a request instance.
     */
    public static class Info {
        public int total;
        public int per_page;
        public int current_page;

        public BaseArrayList list = new BaseArrayList();
    }
}
