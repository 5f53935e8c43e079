/*
 * Parses the sale/sale_type response array into a ClassilyTabItem. Its list starts with a
 * preselected catch-all entry, followed by one ClassilyItem per top-level category. Each category
 * holds its classify children as nested ClassilyItems. Request sending and callback delivery come
 * from BaseAsyGet; only parserData is defined here.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.recycler.item.ClassilyItem;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目分类
 */
@HttpFinish(true)
@HttpInlet("sale/sale_type")
public class SaleSaleTypeGet extends BaseAsyGet<ClassilyTabItem> {
    public SaleSaleTypeGet(AsyCallBack<ClassilyTabItem> back) {
        super(back);
    }

    @Override
    protected ClassilyTabItem parserData(JSONArray result) {
        ClassilyTabItem classilyTabItem = new ClassilyTabItem();
        // On a null array the returned tab item has an empty list, without even the catch-all
        // entry.
        if (result !=null) {
            // The catch-all entry has an empty id and parenTid and is marked selected, so it is
            // the default choice. It sits at index 0, which shifts every server category up by one
            // position.
            ClassilyItem item = new ClassilyItem();
            item.id = "";
            item.parenTid = "";
            item.title = "全部";
            item.isSelect = true;
            classilyTabItem.list.add(item);
            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.optJSONObject(i);
                item = new ClassilyItem();
                item.id = obj.optString("id");
                item.parenTid = obj.optString("parenTid");
                item.title = obj.optString("title");
                // Children are nested only one level deep. A missing classify array leaves
                // item.list empty.
                JSONArray array = obj.optJSONArray("classify");
                if(array!=null) {
                    for (int y = 0; y < array.length(); y++) {
                        JSONObject objectClassify = array.optJSONObject(y);
                        ClassilyItem classilyItem = new ClassilyItem();
                        classilyItem.id = objectClassify.optString("id");
                        classilyItem.parenTid = objectClassify.optString("parenTid");
                        classilyItem.title = objectClassify.optString("title");
                        item.list.add(classilyItem);
                    }
                }
                classilyTabItem.list.add(item);
            }
        }


        return classilyTabItem;
    }
}
