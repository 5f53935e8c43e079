/*
 * Adapts a list of provinces from the area province query to a list view, with one text row per
 * entry. Each row's holder fills the name view, bound from the item layout, with the entry at that
 * position.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.AreaProvinceListGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class ProvineceListAdapter extends AppHolderAdapter<AreaProvinceListGet.Info, ProvineceListAdapter.ViewHolder> {

    public ProvineceListAdapter(Context mContext, List<AreaProvinceListGet.Info> mList) {
        super(mContext, mList);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<AreaProvinceListGet.Info> {

        @BoundView(R.id.item_provinece_list_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int position, View contentView, AreaProvinceListGet.Info item) {
            // This row displays only area_name.
            name.setText(item.area_name);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_provinece_list;
        }
    }
}
