/*
 * Parses the recommended-category response into a flat list of adapter rows for the right-hand
 * pane of the goods category screen. On success the list holds an optional ad row, then one fixed
 * title row, then one row per entry in data, in that order. The parser returns null when the
 * response code is not 200.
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
@HttpInlet("goods_type/recommend_list")
@HttpCache(name = "max-stale")
public class GoodsTypeRecommendListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {
    public GoodsTypeRecommendListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> callBack) {
        super(callBack);
    }

    @Override
    protected List<AppRecyclerAdapter.Item> parser(JSONObject jsonObject) throws Exception {
        // The message is stored in the inherited TOAST field before the code check, so it is set
        // on failure as well as on success.
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") != 200) {
            return null;
        }

        List<AppRecyclerAdapter.Item> list = new ArrayList<>();

        JSONObject find = jsonObject.optJSONObject("ad_find");

        // The ad row is added only when ad_find is an object; without it the list starts with the
        // title row.
        if (find != null) {
            ClassilyRightAdapter.AdverItem adver = new ClassilyRightAdapter.AdverItem();
            adver.span = 3;
            adver.skip_type = find.optString("skip_type");
            adver.ad_img = "http://app.example/" + find.optString("ad_img");
            adver.linkUrl = find.optString("linkUrl");
            list.add(adver);
        }

        // The title row has an empty id, picUrl and parenTid and is added on every success, so a
        // response with no data still yields a one-row list.
        ClassilyRightAdapter.TitleItem rec = new ClassilyRightAdapter.TitleItem();
        rec.span = 3;
        rec.id = "";
        rec.title = "为您推荐";
        rec.picUrl = "";
        rec.parenTid = "";
        list.add(rec);

        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);

                // Category rows store the server id in classfi_id and keep the default span,
                // unlike the ad and title rows, which are set to 3. Each image path gets the fixed
                // host prefix, so an empty picUrl becomes the bare prefix.
                ClassilyRightAdapter.ClassilyItem r = new ClassilyRightAdapter.ClassilyItem();
                r.classfi_id = o.optString("id");
                r.title = o.optString("title");
                r.picUrl = "http://app.example/" + o.optString("picUrl");
                r.parenTid = o.optString("parenTid");
                list.add(r);
            }
        }

        return list;
    }
}
