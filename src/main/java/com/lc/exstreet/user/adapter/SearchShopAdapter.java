/*
 * Registers FindShopNewItem with FindShopNewView as the only row type and adds no behavior beyond
 * that pairing.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.lc.exstreet.user.recycler.view.FindShopNewView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class SearchShopAdapter extends AppRecyclerAdapter {
  public SearchShopAdapter(Context context) {
    super(context);

    addItemHolder(FindShopNewItem.class, FindShopNewView.class);
  }
}
