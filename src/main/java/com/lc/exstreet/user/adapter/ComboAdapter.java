package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.OrderGoodItem;
import com.lc.exstreet.user.recycler.view.OrderGoodView;
import com.zcx.helper.adapter.AppCarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of one combo, each drawn as an order line (name, attributes, quantity, price).
 */
public class ComboAdapter extends AppCarAdapter {

    public ComboAdapter(Context context) {
        super(context);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
    }

    /**
     * Keeps a copy: ComboActivity later clears and refills the response's list to build the
     * order from this adapter's goods.
     */
    @Override
    public void setList(List<? extends Item> list) {
        super.setList(list == null ? null : new ArrayList<Item>(list));
    }
}
