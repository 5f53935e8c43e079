/*
 * Maps GoodsItem rows to GoodsView and GoodItem rows to GoodView, so one list can mix both kinds;
 * the type parameter sets BaseArrayList as its list class.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.BaseArrayList;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.item.GoodsItem;
import com.lc.exstreet.user.recycler.view.GoodView;
import com.lc.exstreet.user.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class ShopClassilyGoodAdapter extends AppRecyclerAdapter<BaseArrayList> {

  public ShopClassilyGoodAdapter(Context context) {
    super(context);

    addItemHolder(GoodsItem.class, GoodsView.class);
    addItemHolder(GoodItem.class, GoodView.class);
  }
}
