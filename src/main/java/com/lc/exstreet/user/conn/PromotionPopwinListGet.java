/*
 * Loads a promotion's goods for a popup dialog and keeps only the title, a full thumbnail URL and
 * the id of each one, as PromotionDialogItem rows. The endpoint is the same one the goods-list
 * request uses, but this class keeps fewer fields.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.PromotionDialogAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("promotion/pro_goods")
public class PromotionPopwinListGet extends BaseAsyGet<PromotionPopwinListGet.Info> {

    public String goods_id;

    public PromotionPopwinListGet(AsyCallBack<PromotionPopwinListGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray data) {
        Info info = new Info();
        // Unlike the goods-list request, there is no null or empty check on the array here.
        for (int a=0;a<data.length();a++){
            JSONObject jsonObject = data.optJSONObject(a);
            PromotionDialogAdapter.PromotionDialogItem item = new PromotionDialogAdapter.PromotionDialogItem();
            item.title = jsonObject.optString("title");
            // The thumbnail path is prefixed with the fixed host base.
            item.picUrl = "http://api.example/"+jsonObject.optString("thumb_img");
            item.id = jsonObject.optString("id");
            info.list.add(item);
        }
        return info;
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing request object that
     * creates it.
     */
    public class Info{
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }


}
