/*
 * Fetches one points-goods record from integral_goods/goods_detail and wraps it as a list item.
 * parser records the code and, only when it is 200 and an item object is present, builds a single
 * IntergalGet bean with a host-prefixed picture URL. Info is always returned, so callers check
 * code or an empty list instead of null, unlike IndexIndexGet's parser.
 */
package com.lc.exstreet.user.conn;

import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("integral_goods/goods_detail")
public class IntegralGoodGet extends BaseAsyGet<IntegralGoodGet.Info> {

    public String good_id;

    public IntegralGoodGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = new Info();
        info.code = t.optInt("code");
        // For a non-200 code or a missing item the list stays empty, so it holds zero or one
        // entry.
        if (info.code == 200) {
            JSONObject json = t.optJSONObject("item");
            if (json != null) {
                IntergalGet.Info.DateBean.IntergalBean intergalBean = new IntergalGet.Info.DateBean.IntergalBean();
                intergalBean.id = json.optString("id");
                intergalBean.title = json.optString("title");
                intergalBean.price = json.optString("price");
                // number is read as an int and becomes 0 when missing; the other fields stay
                // strings.
                intergalBean.number = json.optInt("number");
                intergalBean.market_price = json.optString("market_price");
                intergalBean.picUrl = "http://shop.example/" + json.optString("picUrl");
                info.list.add(intergalBean);
            }
        }
        return info;
    }

    public static class Info {
        public int code;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
