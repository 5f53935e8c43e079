/*
 * Turns the JSON array passed to parserData into FeedbackBeanItem entries for a selectable list,
 * keeping only each element's title.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.FeedbackListAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("feedback/feedback_list")
public class FeedbackListAsyGet extends BaseAsyGet<FeedbackListAsyGet.Info> {

    public FeedbackListAsyGet(AsyCallBack<FeedbackListAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected FeedbackListAsyGet.Info parserData(JSONArray array) {
        FeedbackListAsyGet.Info info = new FeedbackListAsyGet.Info();

        // A null array gives an Info with an empty list, never a null result.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);

                FeedbackListAdapter.FeedbackBeanItem item = new FeedbackListAdapter.FeedbackBeanItem();
                item.title = jo.optString("title");
                // Every item starts unselected, and its selection state is kept on the item
                // itself.
                item.isSelect = false;
                info.list.add(item);
            }
        }


        return info;
    }

    public static class Info {
        /**
         * Holds the items in the same order as the array.
         */
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
