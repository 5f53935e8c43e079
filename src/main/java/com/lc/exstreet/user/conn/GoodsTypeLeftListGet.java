/*
 * Reads the goods_type/left_list category array into a list of Info. The list always begins with a
 * fixed entry with an empty id, followed by one entry per server element.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("goods_type/left_list")
public class GoodsTypeLeftListGet extends BaseAsyGet<List<GoodsTypeLeftListGet.Info>> {
    public GoodsTypeLeftListGet(AsyCallBack<List<GoodsTypeLeftListGet.Info>> back) {
        super(back);
    }

    @Override
    protected List<GoodsTypeLeftListGet.Info> parserData(JSONArray data){
        List<GoodsTypeLeftListGet.Info> list = new ArrayList<>();
        {
            // This first entry is added even when data is null, so the list always has at least
            // one element. For example, 5 server categories give 6 entries.
            GoodsTypeLeftListGet.Info info = new GoodsTypeLeftListGet.Info();
            info.id = "";
            info.title = "推荐分类";
            list.add(info);
        }
        if (data!=null){
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                GoodsTypeLeftListGet.Info info = new GoodsTypeLeftListGet.Info();
                info.id = jsonObject.optString("id");
                info.title = jsonObject.optString("title");
                list.add(info);
            }
        }

        return list;
    }

    public class Info{
        public String id;
        public String title;
        /**
         * parserData never sets this, so it starts false on every entry, the first one included.
         */
        public boolean isSelect;
    }
}
