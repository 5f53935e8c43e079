/*
 * Reads the goods_type/left_list category array into a ClassilyTabItem, with one ClassilyItem per
 * element. Unlike GoodsTypeLeftListGet on the same path, it adds no leading entry.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("goods_type/left_list")
@HttpFinish(true)
public class GetCouponListGet extends BaseAsyGet<ClassilyTabItem> {
    public GetCouponListGet(AsyCallBack<ClassilyTabItem> back) {
        super(back);
    }

    @Override
    protected ClassilyTabItem parserData(JSONArray data) {

        ClassilyTabItem mTabItem = new ClassilyTabItem();

        // A null array gives an empty tab item.
        if (data != null) {
            for (int i = 0; i < data.length(); ++i) {
                JSONObject o = data.optJSONObject(i);

                ClassilyItem classilyItem = new ClassilyItem();
                classilyItem.id = o.optString("id");
                // parenTid is set to an empty string for every entry built here.
                classilyItem.parenTid = "";
                classilyItem.title = o.optString("title");

                mTabItem.list.add(classilyItem);
            }
        }

        return mTabItem;
    }
}
