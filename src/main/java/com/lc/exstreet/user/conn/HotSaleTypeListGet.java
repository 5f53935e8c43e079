/*
 * Converts the hot-sale category array into a single ClassilyTabItem. Each top-level category
 * holds its classify children in its own list, and only the first category starts selected.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hot_sale/type_list")
@HttpFinish(true)
public class HotSaleTypeListGet extends BaseAsyGet<ClassilyTabItem> {
    public HotSaleTypeListGet(AsyCallBack<ClassilyTabItem> callBack) {
        super(callBack);
    }

    @Override
    protected ClassilyTabItem parserData(JSONArray array) {
        ClassilyTabItem item = new ClassilyTabItem();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);

                com.lc.exstreet.user.recycler.item.ClassilyItem item1 = new com.lc.exstreet.user.recycler.item.ClassilyItem();
                item1.id = o.optString("id");
                item1.parenTid = o.optString("parenTid");
                item1.title = o.optString("title");
                // For example, three entries give isSelect true, false, false, and an empty array
                // leaves none selected.
                item1.isSelect = i == 0;

                JSONArray a2 = o.optJSONArray("classify");
                if (a2 != null) {
                    for (int i1 = 0; i1 < a2.length(); i1++) {
                        JSONObject o1 = a2.optJSONObject(i1);

                        // Children carry only id, parenTid and title, and their isSelect is not
                        // set.
                        com.lc.exstreet.user.recycler.item.ClassilyItem c1 = new com.lc.exstreet.user.recycler.item.ClassilyItem();
                        c1.id = o1.optString("id");
                        c1.parenTid = o1.optString("parenTid");
                        c1.title = o1.optString("title");
                        item1.list.add(c1);
                    }
                }
                // Each category is added after its children are collected, even when classify is
                // missing.
                item.list.add(item1);
            }
        }

        return item;
    }
}
