/*
 * Loads a combo of goods from shop_goods/combo_list and builds an order-style Info. That Info
 * holds the combo prices, the owning shop, and one preselected OrderGoodItem per goods entry with
 * its attribute groups. Info extends MemberOrderOrderAffirmGet.Info and fills that type's
 * inherited list, so code that takes the parent type can take it. parser reads the whole reply
 * itself and returns null unless code is 200.
 */
package com.lc.exstreet.user.conn;

import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 套餐商品
 * */
@HttpFinish(true)
@HttpInlet("shop_goods/combo_list")
public class ShopGoodsComboListGet extends BaseAsyGet<ShopGoodsComboListGet.Info>{

    public static class Info extends MemberOrderOrderAffirmGet.Info implements Serializable{
        public static class Price implements Serializable{
            public float combo_price;
            public float total;
        }
        /**
         * price and orderShopItem are created eagerly, so parser can write into them, and goods
         * can reference the shop item, even when the combo or shop object is absent.
         */
        public Price price=new Price();
        public OrderShopItem orderShopItem =new OrderShopItem();
    }

    public ShopGoodsComboListGet(AsyCallBack<Info> back) {
        super(back);
    }


    public String combo_id;
    public String shop_id;
    public String shop_title;


    @Override
    protected Info parser(JSONObject t) throws Exception {
        // Stays null for any code other than 200, so callers receive null rather than an empty
        // Info.
        Info info=null;
        int code=t.optInt("code");
        if (code==200){
            info=new Info();
            JSONObject objectCombo = t.optJSONObject("combo");
            if (objectCombo!=null){
                // Prices arrive as strings and go through Float.valueOf; for example, "59.90"
                // becomes 59.9f. A missing key yields an empty string, which Float.valueOf rejects
                // with a NumberFormatException thrown out of parser.
                info.price.combo_price= Float.valueOf(objectCombo.optString("combo_price"));
                info.price.total= Float.valueOf(objectCombo.optString("total"));
            }
            JSONObject objectShop = t.optJSONObject("shop");
            if (objectShop!=null){
                // The shop is marked selected. Each good below is built with this same
                // OrderShopItem, so all goods in the combo share one parent shop object.
                info.orderShopItem.isSelect=true;
                info.orderShopItem.shop_id=objectShop.optString("shop_id");
                info.orderShopItem.title=objectShop.optString("shop_title");
            }
            JSONArray array = t.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object=array.optJSONObject(i);
                    OrderGoodItem orderGoodItem=new OrderGoodItem(info.orderShopItem);
                    orderGoodItem.isSelect=true;
                    orderGoodItem.goods_id=object.optString("id");
                    orderGoodItem.title=object.optString("title");
                    orderGoodItem.number=1;//数量
                    orderGoodItem.price=Float.valueOf(object.optString("price"));//价格
                    // The thumbnail is made absolute by prefixing the server base.
                    orderGoodItem.thumb_img= "http://api.example/"+object.optString("thumb_img");
                    orderGoodItem.rebate_percentage=object.optString("rebate_percentage");
                    // Charges are fixed at "0.00" for every combo good instead of being read from
                    // the reply.
                    orderGoodItem.charges="0.00";
                    // member_id takes the shop id, not a value from the goods entry. It is an
                    // empty string when the shop object is absent, because OrderShopItem's shop_id
                    // is then never set here.
                    orderGoodItem.member_id=info.orderShopItem.shop_id;
                    orderGoodItem.attr=object.optString("attr");
                    // goods_attr is a list of groups, each with a title and a list of plain string
                    // values. Each group becomes a GoodAttributeEntity with one Attribute per
                    // value, kept in server order.
                    JSONArray arrayAttr = object.optJSONArray("goods_attr");
                    if (arrayAttr!=null){
                        for (int j = 0; j < arrayAttr.length(); j++) {
                            JSONObject objectAttr=arrayAttr.optJSONObject(j);
                            GoodAttributeEntity goodAttributeEntity =new GoodAttributeEntity();
                            goodAttributeEntity.title = objectAttr.optString("title");
                            JSONArray array2 = objectAttr.optJSONArray("list");
                            if (array2!=null){
                                for (int k = 0; k < array2.length(); k++) {
                                    GoodAttributeEntity.Attribute attribute =new GoodAttributeEntity.Attribute();
                                    attribute.attribute=array2.optString(k);
                                    goodAttributeEntity.list.add(attribute);
                                }
                            }
                            orderGoodItem.list.add(goodAttributeEntity);
                        }
                    }
                    info.list.add(orderGoodItem);
                }
            }
        }
        return info;
    }
}
