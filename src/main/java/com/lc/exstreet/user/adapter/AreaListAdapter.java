/*
 * Shows each AreaAreaListGet.Info from the given list as an item_area_list row holding only its
 * area_name.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.AreaAreaListGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

/**
 * <p>名称：AreaListAdapter</p>
 */
public class AreaListAdapter extends AppHolderAdapter<AreaAreaListGet.Info, AreaListAdapter.ViewHolder> {

    public AreaListAdapter(Context context, List<AreaAreaListGet.Info> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<AreaAreaListGet.Info> {

        @BoundView(R.id.item_area_list_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View view, AreaAreaListGet.Info data) {
            name.setText(data.area_name);
        }

        /**
         * This layout is inflated for each row and must contain item_area_list_name for the
         * binding above to find its view.
         */
        @Override
        protected int resourceId() {
            return R.layout.item_area_list;
        }
    }
}
