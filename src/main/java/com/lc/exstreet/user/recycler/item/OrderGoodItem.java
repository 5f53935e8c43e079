/*
 * A goods line inside an order, tied to its shop through the base constructor. status defaults to
 * "2" and attr to an empty string; the other fields start null or zero. list holds the chosen
 * attributes as GoodAttributeEntity entries.
 */
package com.lc.exstreet.user.recycler.item;

import com.lc.exstreet.user.entity.GoodAttributeEntity;
import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodItem extends AppCarAdapter.GoodItem implements Serializable {
    public String evaluate_status;

    public String charges;

    public String title;

    public String express_number;

    public String member_price;

    public String status = "2";

    public String attr = "";

    public String id;

    public String thumb_img;

    public String goods_id;

    public int limited_status;
    public float freight;

    public String rebate_percentage;
    public List<GoodAttributeEntity> list = new ArrayList<>();

    public String cart_id;

    public String member_id;
    public String express_value;

    /**
     * The shop item passed here is handed straight to the base class, which links the line to that
     * shop.
     */
    public OrderGoodItem(AppCarAdapter.ShopItem shopItem) {
        super(shopItem);
    }
}
