/*
 * Shows AreaCityListGet.Info entries from the list passed at construction, one row each with a
 * single TextView. The base holder adapter inflates resourceId and calls load for each row.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.conn.AreaCityListGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class CityListAdapter extends AppHolderAdapter<AreaCityListGet.Info, CityListAdapter.ViewHolder> {


    public CityListAdapter(Context context, List<AreaCityListGet.Info> v) {
        super(context, v);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<AreaCityListGet.Info> {

        @BoundView(R.id.item_city_list_name)
        private TextView name;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(Context context, int i, View view, AreaCityListGet.Info info) {
            // Only area_name is displayed, and the other fields of Info do not affect the row.
            name.setText(info.area_name);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_city_list;
        }

    }
}
