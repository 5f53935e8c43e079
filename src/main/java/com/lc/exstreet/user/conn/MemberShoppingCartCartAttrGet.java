/*
 * Reads the attribute groups of a cart item. Each goods_attr entry becomes a GoodAttributeEntity
 * with its title and one Attribute for each string in its list, and entries keep the order of the
 * reply.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("member_shopping_cart/cart_attr")
@HttpCache(name = "max-stale")
public class MemberShoppingCartCartAttrGet extends BaseAsyGet<List<GoodAttributeEntity>> {
    public String id;

    public MemberShoppingCartCartAttrGet(AsyCallBack<List<GoodAttributeEntity>> back) {
        super(back);
    }

    @Override
    protected List<GoodAttributeEntity> parserData(JSONObject t) {
        // A missing goods_attr array gives an empty list, not null.
        List<GoodAttributeEntity> list = new ArrayList<>();

        JSONArray goodsAttrArray = t.optJSONArray("goods_attr");
        if (null != goodsAttrArray) {
            for (int i = 0; i < goodsAttrArray.length(); i++) {
                JSONObject goodsAttrItem = goodsAttrArray.optJSONObject(i);
                GoodAttributeEntity goodsAttrEntity = new GoodAttributeEntity();
                goodsAttrEntity.title = goodsAttrItem.optString("title");
                JSONArray array = goodsAttrItem.optJSONArray("list");
                // A group without a list is still added, with no attributes.
                if (null != array) {
                    for (int j = 0; j < array.length(); j++) {
                        GoodAttributeEntity.Attribute attribute = new GoodAttributeEntity.Attribute();
                        // Elements are read with optString, so a numeric element such as 42
                        // becomes "42".
                        attribute.attribute = array.optString(j);
                        goodsAttrEntity.list.add(attribute);
                    }
                }
                list.add(goodsAttrEntity);
            }
        }
        return list;
    }
}
