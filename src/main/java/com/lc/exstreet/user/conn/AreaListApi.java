/*
 * POST request that, on code 200, reads the data field as text and lets Gson build a three-level
 * tree: each Data holds a shi list of ShiBean, and each ShiBean holds a xian list of AreaBean. Any
 * other code yields null, and TOAST is not set here.
 */
package com.lc.exstreet.user.conn;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("area/lists2")
public class AreaListApi extends BaseAsyPost {
    public AreaListApi(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected List<Data> parser(JSONObject jsonObject) throws Exception {

        if (jsonObject.optInt("code") == 200) {
            String result = jsonObject.optString("data");
            // The anonymous TypeToken subclass keeps the generic List<Data> type at runtime so
            // Gson creates Data objects instead of maps.
            List<AreaListApi.Data> list = new Gson().fromJson(result, new TypeToken<List<AreaListApi.Data>>() {
            }.getType());
            return list;
        }
        return null;
    }

    /**
     * Gson fills these fields by exact name from the JSON keys shown, since no SerializedName is
     * used; the nested lists map to the inner ShiBean and AreaBean classes.
     */
    public class Data implements IPickerViewData {


        /**
         * area_id : 1
         * area_name : 北京
         * shi : [{"area_id":2,"area_name":"市辖区","xian":[{"area_id":3,"area_name":"东城区"}]}]
         */

        public int area_id;
        public String area_name;
        public List<ShiBean> shi;
        @Override
        public String getPickerViewText() {
            return null;
        }

        public class ShiBean {
            /**
             * area_id : 2
             * area_name : 市辖区
             * xian : [{"area_id":3,"area_name":"东城区"}]
             */

            public int area_id;
            public String area_name;
            public List<AreaBean> xian;


            public class AreaBean {
                /**
                 * area_id : 3
                 * area_name : 东城区
                 */

                public int area_id;
                public String area_name;
            }
        }
    }
}
