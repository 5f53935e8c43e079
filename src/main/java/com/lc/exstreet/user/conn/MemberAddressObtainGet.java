/*
 * Fetches the current user's consignee address from member_address/obtain and turns the JSON reply
 * into one OrderConsigneeItem for the AsyCallBack.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_address/obtain")
public class MemberAddressObtainGet extends BaseAsyGet<OrderConsigneeItem> {

    /**
     * Read from stored preferences when this request object is built, so it holds the uid saved at
     * that moment.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberAddressObtainGet(AsyCallBack<OrderConsigneeItem> back) {
        super(back);
    }

    @Override
    protected OrderConsigneeItem parser(JSONObject object) throws Exception {
        // The server message is kept in TOAST whatever the code is.
        TOAST = object.optString("message");
        // Only code 200 yields an item; any other code returns null.
        if (object.optInt("code") == 200) {
            JSONObject data = object.optJSONObject("data");
            OrderConsigneeItem bean = new OrderConsigneeItem();
            // A 200 reply with no data object still returns an item, but none of its fields are
            // filled from the reply.
            if (data != null) {
                bean.id = data.optString("id");
                bean.name = data.optString("name");
                bean.phone = data.optString("phone");
                bean.address = data.optString("address");
                bean.area_info = data.optString("area_info");
                bean.lat = data.optString("lat");
                bean.lng = data.optString("lng");
            }
            return bean;
        } else {
            return null;
        }
    }
}
