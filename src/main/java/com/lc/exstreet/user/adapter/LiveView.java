/*
 * A holder for a LiveItem row that shows the item's list in a nested two-column grid. Each load
 * creates a new VideoAdapter1 and GridLayoutManager, so the grid always shows the list of the item
 * bound last.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.LiveItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class LiveView extends AppRecyclerAdapter.ViewHolder<LiveItem> {

    public LiveView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }
    @BoundView(R.id.rv)
    RecyclerView rv;
    @Override
    public void load(int position, LiveItem item) {
        // A new adapter is built on every load instead of updating an existing one, so no list
        // from an earlier binding carries over.
        VideoAdapter1   videoAdapter = new VideoAdapter1(context, item.list);
        GridLayoutManager grid=new GridLayoutManager(context,2);
        rv.setAdapter(videoAdapter);
        rv.setLayoutManager(grid);
    }

    @Override
    public int resourceId() {
        return R.layout.item_video_up;
    }
}
