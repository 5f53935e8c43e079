/*
 * Turns the shop/top_find response into a ShopDetailsAdapter.TitleItem, with the logo and banner
 * paths joined onto the server base address. The message is copied into the inherited TOAST field
 * on every response. On any code other than 200, the result is whatever the inherited parser
 * returns.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.ShopDetailsAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/top_find")
@HttpFinish(true)
public class ShopTopFindGet extends BaseAsyGet<ShopDetailsAdapter.TitleItem> {

    public ShopTopFindGet(AsyCallBack<ShopDetailsAdapter.TitleItem> back) {
        super(back);
    }

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String shop_id;

    @Override
    protected ShopDetailsAdapter.TitleItem parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        int code = object.optInt("code");
        if (code == 200) {
            JSONObject object1 = object.optJSONObject("data");
            ShopDetailsAdapter.TitleItem item = new ShopDetailsAdapter.TitleItem();
            item.create_time = object1.optString("create_time");
            item.type = object1.optString("type");
            item.logo = "http://app-server.example/" + object1.optString("logo");
            item.phone = object1.optString("phone");
            item.collect_number = object1.optInt("collect_number");
            item.title = object1.optString("title");
            item.name = object1.optString("name");
            item.description = object1.optString("description");
            item.banner = "http://app-server.example/" + object1.optString("banner");
            // collect_state is read from the top-level object, not from data like the other
            // fields.
            item.collect_state = object.optString("collect_state");

            return item;
        }
        // Non-200 responses are passed to the inherited parser instead of producing a TitleItem.
        return super.parser(object);
    }
}
