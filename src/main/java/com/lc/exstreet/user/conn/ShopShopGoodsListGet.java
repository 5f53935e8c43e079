/*
 * Flattens the shop/shop_goods_list category data into a single list of ShopClassilyAdapter rows.
 * The list always starts with an "all goods" title row whose id is empty. A category without
 * sub-entries becomes one first-level title row. A category with sub-entries becomes a
 * second-level title row, then child rows that each pack at most two sub-entries, then a division
 * row. user_id starts as an empty string.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.adapter.ShopClassilyAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/shop_goods_list")
public class ShopShopGoodsListGet extends BaseAsyGet<List<AppRecyclerAdapter.Item>> {

    public ShopShopGoodsListGet(AsyCallBack<List<AppRecyclerAdapter.Item>> back) {
        super(back);
    }
    public String user_id = "";
    @Override
    protected List<AppRecyclerAdapter.Item> parserData(JSONArray array) {

        // Rows are appended in the order they appear in the list, so each group's header, children
        // and divider must be added in that sequence.
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        ShopClassilyAdapter.TitleOneItem titleOneItems = new ShopClassilyAdapter.TitleOneItem();
        titleOneItems.title = "全部商品";
        titleOneItems.id = "";
        list.add(titleOneItems);
        // A null array gives a list holding only the leading title row.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.optJSONObject(i);
                final JSONArray classify = object.optJSONArray("classify");
                if(classify != null && classify.length() > 0){
                    ShopClassilyAdapter.TitleTwoItem titleTwoItem = null;
                    ShopClassilyAdapter.ChildsItem childsItem = null;
                    titleTwoItem = new ShopClassilyAdapter.TitleTwoItem();
                    titleTwoItem.id = object.optString("id");
                    titleTwoItem.parenTid = object.optString("parenTid");
                    titleTwoItem.title = object.optString("title");
                    childsItem = new ShopClassilyAdapter.ChildsItem();
                    list.add(titleTwoItem);
                    for(int j = 0;j < classify.length();j++){
                        JSONObject classify_obj = classify.optJSONObject(j);
                        ShopClassilyAdapter.ChildsItem.Child classify_child = new ShopClassilyAdapter.ChildsItem.Child();
                        classify_child.titleTwoItem = titleTwoItem;
                        classify_child.id = classify_obj.optString("id");
                        classify_child.parenTid = classify_obj.optString("parenTid");
                        classify_child.title = classify_obj.optString("title");
                        // When the current ChildsItem already holds two children, it is appended
                        // and a fresh one starts with this child. Example: five sub-entries give
                        // the rows [a,b], [c,d], [e], then the divider.
                        if(childsItem.list.size() == 2){
                            list.add(childsItem);
                            childsItem = new ShopClassilyAdapter.ChildsItem();
                            childsItem.list.add(classify_child);
                        }else{
                            childsItem.list.add(classify_child);
                        }
                        // This flushes the last ChildsItem, whether full or only partly filled,
                        // and closes the group with a divider. The size check above only fires
                        // when a third child arrives, so a final pair or single child is added
                        // only here.
                        if(j == classify.length() - 1){
                            list.add(childsItem);
                            ShopClassilyAdapter.DivisionItem divisionItem = new ShopClassilyAdapter.DivisionItem();
                            list.add(divisionItem);
                        }
                    }
                }else{
                    ShopClassilyAdapter.TitleOneItem titleOneItem = new ShopClassilyAdapter.TitleOneItem();
                    titleOneItem.id = object.optString("id");
                    titleOneItem.parenTid = object.optString("parenTid");
                    titleOneItem.title = object.optString("title");
                    list.add(titleOneItem);
                }
            }
        }
        return list;
    }
}
