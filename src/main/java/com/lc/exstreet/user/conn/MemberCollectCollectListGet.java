/*
 * Fetches one page of collected entries from member_collect/collect_list and builds recycler items
 * whose type depends on type_id. parserData first copies the paging numbers from the data object
 * it receives. It then maps each row of the inner data array to a CollectGoodItem when type_id is
 * "1", and to a CollectShopItem for any other value. The list is homogeneous because type_id is
 * fixed for the whole request.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.adapter.CollectGoodAdapter;
import com.lc.exstreet.user.adapter.CollectShopAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_collect/collect_list")
public class MemberCollectCollectListGet extends BaseAsyGet<MemberCollectCollectListGet.Info> {
    public String type_id;
    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Starts at 1 for the first page.
     */
    public int page = 1;

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public int total;
        public int per_page;
        public int current_page;
    }

    /**
     * type_id is required: parserData calls type_id.equals, so a null type_id throws a
     * NullPointerException there.
     */
    public MemberCollectCollectListGet(String type_id, AsyCallBack<Info> back) {
        super(back);
        this.type_id = type_id;
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray jsonArray = data.optJSONArray("data");


        // A null or empty array leaves the list empty, but total, per_page and current_page are
        // still set.
        if (jsonArray != null && jsonArray.length() > 0) {

            // Comparing the literal "1" against type_id picks goods rows; every other value,
            // including null rows returned by the server, goes to the shop branch.
            if (type_id.equals("1")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    CollectGoodAdapter.CollectGoodItem goodItem = new CollectGoodAdapter.CollectGoodItem(null);
                    // The relative image path is joined to the fixed image host prefix.
                    goodItem.thumb_img = "http://shop-api.example/" + object.optString("thumb_img");
                    goodItem.collect_id = object.optString("collect_id");
                    goodItem.member_id = object.optString("member_id");
                    goodItem.type_id = object.optString("type_id");
                    goodItem.list_id = object.optString("list_id");
                    goodItem.id = object.optString("id");
                    goodItem.sale_number = object.optString("sale_number");
                    goodItem.title = object.optString("title");
                    // The price text is parsed into a float. Text that is not a number makes
                    // Float.valueOf throw NumberFormatException.
                    goodItem.price = Float.valueOf(object.optString("price"));
                    goodItem.member_price = object.optString("member_price");
                    goodItem.rebate_percentage = object.optString("rebate_percentage");
                    info.list.add(goodItem);
                }
            } else {
                // Shop rows carry a logo, a type and a collect count instead of price fields.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    CollectShopAdapter.CollectShopItem item = new CollectShopAdapter.CollectShopItem(null);
                    // The relative logo path is joined to the same image host prefix.
                    item.logo = "http://shop-api.example/" + object.optString("logo");
                    item.collect_id = object.optString("collect_id");
                    item.type = object.optString("type");
                    item.member_id = object.optString("member_id");
                    item.type_id = object.optString("type_id");
                    item.list_id = object.optString("list_id");
                    item.id = object.optString("id");
                    item.collect_number = object.optString("collect_number");
                    item.title = object.optString("title");
                    info.list.add(item);
                }
            }

        }
        return info;
    }
}
