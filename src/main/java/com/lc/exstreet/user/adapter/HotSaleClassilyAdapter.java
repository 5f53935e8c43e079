/*
 * Lists GoodItem rows using GoodView holders. It also holds a public int type that setType
 * overwrites and that starts at 0.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;

import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.recycler.view.GoodView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class HotSaleClassilyAdapter extends AppRecyclerAdapter {

    public HotSaleClassilyAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodView.class);
    }

    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }
}
