/*
 * Parses the category right-list response into a flat list of adapter rows. On success the list
 * holds an optional ad row, then, for each top-level category, a title row followed by its child
 * category rows. The parser returns null when the code is not 200, after storing the message in
 * TOAST.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ClassilyRightAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
商品分类 - 右侧数据
 */
@HttpInlet("goods_type/right_list")
@HttpCache(name = "max-stale")
public class GoodsTypeRightListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {
    /**
     * Defaults to "1"; the parser never reads it.
     */
    public String id = "1";

    public GoodsTypeRightListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> callBack) {
        super(callBack);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") != 200) {
            return null;
        }

        List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        // The ad item is created before the ad_find check but is added only when ad_find is an
        // object; otherwise it is dropped.
        ClassilyRightAdapter.AdverItem item = new ClassilyRightAdapter.AdverItem();
        item.span = 3;
        JSONObject find = jsonObject.optJSONObject("ad_find");
        if (find != null) {
            item.skip_type = find.optString("skip_type");
            item.ad_img = "http://app.example/" + find.optString("ad_img");
            item.linkUrl = find.optString("linkUrl");
            list.add(item);
        }

        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);

                // Each top-level entry becomes a title row followed directly by its children. For
                // example, data [{A, classify [a1, a2]}, {B}] yields the rows A, a1, a2, B.
                ClassilyRightAdapter.TitleItem rec = new ClassilyRightAdapter.TitleItem();
                rec.span = 3;
                rec.id = o.optString("id");
                rec.title = o.optString("title");
                rec.picUrl = "http://app.example/" + o.optString("picUrl");
                rec.parenTid = o.optString("parenTid");
                list.add(rec);

                // An entry without a classify array adds only its title row.
                JSONArray array2 = o.optJSONArray("classify");
                if (array2 != null) {
                    for (int i2 = 0; i2 < array2.length(); i2++) {
                        JSONObject o2 = array2.optJSONObject(i2);

                        // Child rows fill id rather than classfi_id and keep the default span,
                        // while title rows get span 3.
                        ClassilyRightAdapter.ClassilyItem child = new ClassilyRightAdapter.ClassilyItem();
                        child.id = o2.optString("id");
                        child.title = o2.optString("title");
                        child.picUrl = "http://app.example/" + o2.optString("picUrl");
                        child.parenTid = o2.optString("parenTid");
                        list.add(child);
                    }
                }
            }
        }

        return list;
    }
}
