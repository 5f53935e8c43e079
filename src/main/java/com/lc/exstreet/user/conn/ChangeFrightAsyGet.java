/*
 * Changes a shop's freight template and returns the resulting price with an optional address.
 * parser stores the message in TOAST and always returns an Info with the code. On 200 it reads the
 * "freight" object and copies the fields of its nested "ios_address" into an AddressChooseItem
 * when that object exists. It then sets the price on both the item and Info. On any other code,
 * addressChooseItem and price stay null.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.FrightAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改运费接口
 * param	shop_id		店铺ID
 * param	freight_id	运费模板ID
 */
@HttpInlet("shop_goods/charge_freight")
@HttpFinish(true)
public class ChangeFrightAsyGet extends BaseAsyGet<ChangeFrightAsyGet.Info> {
    public ChangeFrightAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        TOAST = jsonObject.optString("message");
        info.code = jsonObject.optInt("code");
        // On this path both the address reads and the price read go through the "freight" object
        // of the reply.
        if (info.code == 200){
            FrightAddressAdapter.AddressChooseItem addressChooseItem = new FrightAddressAdapter.AddressChooseItem();
            // Without ios_address the item keeps null address fields but still gets the price, so
            // callers cannot assume id, lat or lng are set.
            if (jsonObject.optJSONObject("freight").optJSONObject("ios_address") != null) {
                addressChooseItem.id = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("id");
                addressChooseItem.template_id = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("template_id");
                addressChooseItem.phone = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("phone");
                addressChooseItem.area_info = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("area_info");
                addressChooseItem.address = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("address");
                addressChooseItem.name = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("name");
                addressChooseItem.lat = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("lat");
                addressChooseItem.lng = jsonObject.optJSONObject("freight").optJSONObject("ios_address").optString("lng");
            }
            // Read outside the address check, so price is filled whether or not an address came
            // back.
            addressChooseItem.price = jsonObject.optJSONObject("freight").optString("price");
            // Also stored on Info, so the price is reachable without going through the item.
            info.price = addressChooseItem.price;
            info.addressChooseItem = addressChooseItem;
        }
        return info;
    }

    public String shop_id;
    public String freight_id;

    public static class Info {
        public  FrightAddressAdapter.AddressChooseItem addressChooseItem;
        public int code;
        public String price;
    }
}
