/*
 * Maps the province_list data array to ExpressAddressItem rows tagged with type "1", copying
 * area_id into id and area_name into name in array order.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ExpressAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/province_list")
public class AreaProvinceExpressListGet extends BaseAsyGet<List<ExpressAddressAdapter.ExpressAddressItem>> {
    public AreaProvinceExpressListGet(AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>> callBack) {
        super(callBack);
    }

    @Override
    protected List<ExpressAddressAdapter.ExpressAddressItem> parserData(JSONArray jsonArray) {
        List<ExpressAddressAdapter.ExpressAddressItem> expressAddressItems = new ArrayList<>();
        // Expects a non-null array; BaseAsyGet calls this only after getJSONArray succeeds, which
        // throws rather than returning null.
        for(int i = 0; i < jsonArray.length(); i ++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            ExpressAddressAdapter.ExpressAddressItem expressAddressItem = new ExpressAddressAdapter.ExpressAddressItem();
            expressAddressItem.id = jsonObject.optString("area_id");
            expressAddressItem.name = jsonObject.optString("area_name");
            // Type "1" marks province rows; the city and area parsers use "2" and "3".
            expressAddressItem.type = "1";
            expressAddressItems.add(expressAddressItem);
        }
        return expressAddressItems;
    }
}
