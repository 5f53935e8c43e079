/*
 * Loads the discover-shop category array and builds a ClassilyTabItem for a tab bar. A preselected
 * entry with an empty id is placed in front of the server categories.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("discover_shop/type_list")
@HttpFinish(true)
public class DiscoverShopTypeListGet extends BaseAsyGet<ClassilyTabItem> {
    public DiscoverShopTypeListGet(AsyCallBack<ClassilyTabItem> back) {
        super(back);
    }

    @Override
    protected ClassilyTabItem parserData(JSONArray data) {

        ClassilyTabItem tabItem = new ClassilyTabItem();

        // A null array yields an empty tab item, without the leading entry.
        if (data != null) {
            {
                // The empty id matches an empty type_id in DiscoverShopGoodsListGet, and isSelect
                // true makes this the default tab.
                ClassilyItem classilyItem = new ClassilyItem();
                classilyItem.id = "";
                classilyItem.title = "全部分类";
                classilyItem.isSelect = true;
                tabItem.list.add(classilyItem);
            }
            for (int i = 0; i < data.length(); ++i) {
                JSONObject o = data.optJSONObject(i);

                ClassilyItem classilyItem = new ClassilyItem();
                classilyItem.id = o.optString("id");
                classilyItem.title = o.optString("title");
                // Only the leading entry starts selected. For example, three server categories
                // give four entries, with just the first marked.
                classilyItem.isSelect = false;
                tabItem.list.add(classilyItem);
            }
        }

        return tabItem;
    }
}
