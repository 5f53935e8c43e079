package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.OrderBottomItem;
import com.lc.exstreet.user.recycler.item.OrderConsigneeItem;
import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.item.OrderShopItem;
import com.lc.exstreet.user.recycler.view.OrderBottomView;
import com.lc.exstreet.user.recycler.view.OrderConsigneeView;
import com.lc.exstreet.user.recycler.view.OrderGoodView;
import com.lc.exstreet.user.recycler.view.OrderShopView;
import com.zcx.helper.adapter.AppCarAdapter;

/**
 * Order confirmation: consignee, then per shop its header, goods and bottom (coupon, red packet,
 * message, total).
 */
public class ConfirmOrderAdapter extends AppCarAdapter {

    public ConfirmOrderAdapter(Context context) {
        super(context);
        addItemHolder(OrderConsigneeItem.class, OrderConsigneeView.class);
        addItemHolder(OrderShopItem.class, OrderShopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    /**
     * What the whole order shares: the platform balance.
     */
    public static class OrderPublicItem extends Item {
        public float balance;
    }
}
