/*
 * Parses the city_list data array into Serializable Info objects, one per element in array order,
 * each with area_id and area_name as strings.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/city_list")
public class AreaCityListGet  extends BaseAsyGet<List<AreaCityListGet.Info>> {
    public AreaCityListGet(AsyCallBack<List<Info>> back) {
        super(back);
    }

    public String area_id;
    
    @Override
    protected List<Info> parserData(JSONArray jsonArray) {
        List<Info> result = new ArrayList<>();
        // A null array produces an empty list, so callers always get a list from this method.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Info info = new Info();
                // optString converts a numeric area_id such as 2 into "2".
                info.area_id = jsonObject.optString("area_id");
                info.area_name = jsonObject.optString("area_name");
                result.add(info);
            }
        }
        return result;
    }


    public static class Info implements Serializable {
        public String area_id;
        public String area_name;
    }
}
