/*
 * Maps the data array of the city_list endpoint to ExpressAddressItem rows tagged with type "2",
 * the value that sets them apart from the province ("1") and area ("3") rows built from the same
 * item class.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ExpressAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/city_list")
public class AreaCityExpressListGet extends BaseAsyGet<List<ExpressAddressAdapter.ExpressAddressItem>> {
    public AreaCityExpressListGet(AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>> callBack) {
        super(callBack);
    }

    public String area_id;
    
    @Override
    protected List<ExpressAddressAdapter.ExpressAddressItem> parserData(JSONArray jsonArray) {
        List<ExpressAddressAdapter.ExpressAddressItem> expressAddressItems = new ArrayList<>();
        // Null input returns an empty, non-null list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ExpressAddressAdapter.ExpressAddressItem expressAddressItem = new ExpressAddressAdapter.ExpressAddressItem();
                // Only the type string differs from the sibling parsers; id and name come straight
                // from area_id and area_name.
                expressAddressItem.type = "2";
                expressAddressItem.id = jsonObject.optString("area_id");
                expressAddressItem.name = jsonObject.optString("area_name");
                expressAddressItems.add(expressAddressItem);
            }
        }
        return expressAddressItems;
    }
}
