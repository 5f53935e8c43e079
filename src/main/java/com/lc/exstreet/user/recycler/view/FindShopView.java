/*
 * Wraps a vertical nested list as a single home-screen row. Each bind creates a
 * HomeFindShopItemAdapter, fills it with the item's list, and attaches it with a new vertical
 * LinearLayoutManager.
 */
package com.lc.exstreet.user.recycler.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HomeFindShopItemAdapter;
import com.lc.exstreet.user.recycler.item.FindShopItme;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class FindShopView extends AppRecyclerAdapter.ViewHolder<FindShopItme> {
    @BoundView(R.id.home_findshop_recycler_view)
    private RecyclerView recyclerView;

    public FindShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public void load(int position, FindShopItme itme) {
        // Layout manager and adapter are both built fresh on each bind, so the inner list only
        // ever reflects itme.list of the current row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        HomeFindShopItemAdapter findShopItemAdapter = new HomeFindShopItemAdapter(context);
        findShopItemAdapter.setList(itme.list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(findShopItemAdapter);
    }

    @Override
    public int resourceId() {
        return R.layout.item_home_findshop;
    }

    /**
     * Overrides the base holder's reuse hook to return false.
     */
    @Override
    public boolean reuse() {
        return false;
    }
}
