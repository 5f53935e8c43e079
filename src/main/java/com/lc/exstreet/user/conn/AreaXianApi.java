/*
 * POST to index/city2 that, on code 200, has Gson turn the data field into a list of Data objects
 * holding only area_name; other codes give null and TOAST is left untouched.
 */
package com.lc.exstreet.user.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("index/city2")
public class AreaXianApi extends BaseAsyPost {
//    area_name	是	市区
    public String area_name;

    public AreaXianApi(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected List<Data> parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optInt("code") == 200) {
            String result = jsonObject.optString("data");
            // The TypeToken keeps the element type so the list holds Data rather than maps.
            List<AreaXianApi.Data> list = new Gson().fromJson(result, new TypeToken<List<AreaXianApi.Data>>() {
            }.getType());
            return list;
        }
        return null;
    }

    public class  Data{
        public String area_name;
    }
}
