/*
 * Reads the member_order/delivery response into a Data holding the strings "one" and "two", taken
 * from the first one or two entries of the data array. On a code other than 200 the result is
 * null.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_order/delivery")
public class ShopSendTypePost extends BaseAsyPost<ShopSendTypePost.Data> {
    public ShopSendTypePost(AsyCallBack<Data> back) {
        super(back);
    }

    public String info, shop_id;
    @Override
    protected Data parser(JSONObject object) throws Exception {
        int code = object.optInt("code");
        if (code == 200) {
            Data data = new Data();
            JSONArray array = object.optJSONArray("data");
            // With one entry, both values come from it. With two, "one" is taken from the first
            // entry and "two" from the second. Any other length returns a Data with both fields
            // null.
            if (array.length() == 1) {
                JSONObject object1 = (JSONObject) array.get(0);
                data.one = object1.optString("one");
                data.two = object1.optString("two");
            } else if (array.length() == 2) {
                JSONObject object1 = (JSONObject) array.get(0);
                JSONObject object2 = (JSONObject) array.get(1);
                data.one = object1.optString("one");
                data.two = object2.optString("two");
            }
            return data;
        }
        return null;
    }

    public static class Data {
        public String one, two;
    }
}
