/*
 * Loads a page of the user's own product reviews. parser checks code itself and, on 200, reads the
 * paging numbers and an inner data array from the nested data object. It builds one
 * EvaluateMoreAdapter.EvaluateItem per review and collects that review's pictures as
 * BaskAdapter.BaskItem entries in its picArr.
 */
package com.lc.exstreet.user.conn;

import android.text.TextUtils;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.BaskAdapter;
import com.lc.exstreet.user.adapter.EvaluateMoreAdapter;
import com.lc.exstreet.user.adapter.HomeAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop_goods_evaluate/my_comment")
public class MyEvaluateListGet extends BaseAsyGet<MyEvaluateListGet.Info>{
    public String user_id = BaseApplication.BasePreferences.readUid();
    public int page = 1;

    public MyEvaluateListGet(AsyCallBack<Info> callback) {
        super(callback);
    }

    @Override
    protected Info parser(JSONObject jsonObjectfrom) throws Exception {
        TOAST = jsonObjectfrom.optString("message");
        int code = jsonObjectfrom.optInt("code");

        if(code == 200) {
            Info info = new Info();

            // data is used without a null check, so a 200 reply that lacks a data object throws
            // from parser.
            JSONObject data = jsonObjectfrom.optJSONObject("data");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            info.current_page = data.optInt("current_page");

            JSONArray dataArray = data.optJSONArray("data");
            if (null != dataArray) {
                for(int i=0; i< dataArray.length(); i++){
                    JSONObject itemObject = dataArray.optJSONObject(i);

                    EvaluateMoreAdapter.EvaluateItem evaluateItem = new EvaluateMoreAdapter.EvaluateItem();
                    evaluateItem.content = itemObject.optString("content");
                    evaluateItem.grade = itemObject.optInt("grade");
                    evaluateItem.attr = itemObject.optString("attr");
                    evaluateItem.status = itemObject.optString("status");
                    evaluateItem.create_time = itemObject.optString("create_time");
                    evaluateItem.businessReply = itemObject.optString("reply");
                    // A missing or empty nickname is replaced by fixed placeholder text meaning
                    // the user has no nickname.
                    evaluateItem.nickname = TextUtils.isEmpty(itemObject.optString("nickname")) ? "该用户无昵称" : itemObject.optString("nickname");
                    // Avatar and picture paths get a fixed host prefix, so a missing path still
                    // yields the bare host string.
                    evaluateItem.avatar = "http://shop.example/"+itemObject.optString("avatar");

                    JSONArray proPicArray = itemObject.optJSONArray("picArr");
                    if(null != proPicArray) {
                        for(int j=0; j< proPicArray.length(); j++) {
                            JSONObject subPicItem = proPicArray.optJSONObject(j);

                            BaskAdapter.BaskItem baskItem = new BaskAdapter.BaskItem();
                            baskItem.image = "http://shop.example/"+subPicItem.optString("path");

                            evaluateItem.picArr.add(baskItem);
                        }
                    }

                    info.list.add(evaluateItem);
                }

                // When the array is present but holds no reviews, one HomeAdapter.LineItem is
                // added. When the array is missing, list is left empty.
                if(0 == info.list.size()) {
                    info.list.add(new HomeAdapter.LineItem());
                }
            }

            return  info;
        }
        // Codes other than 200 return null, after the message has been stored in TOAST.
        return null;
    }

    /**
     * Info is a non-static inner class, so creating it needs an enclosing MyEvaluateListGet, which
     * parser supplies.
     */
    public class Info{

        public int total;
        public int per_page;
        public int current_page;

         public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
