/*
 * Shop header within an order; it adds the shop order number, title and shop id to the base shop
 * item.
 */
package com.lc.exstreet.user.recycler.item;

import com.zcx.helper.adapter.AppCarAdapter;

import java.io.Serializable;

public class OrderShopItem extends AppCarAdapter.ShopItem implements Serializable {

    public String shop_order_number;
    public String title;

    public String shop_id;
}
