/*
 * Recycler adapter, typed on BaseArrayList, for lists that mix two product row types, pairing
 * GoodItem with GoodView and GoodsItem with GoodsView.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.view.GoodView;
import com.lc.exstreet.user.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class GoodListAdapter extends AppRecyclerAdapter<BaseArrayList> {

    public GoodListAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }
}
