/*
 * Shows a horizontal row of time strings, one per RushHorItem. A row gets the highlighted
 * background when its position equals the first visible position reported by the
 * LinearLayoutManager from the adapter's horizontalLayoutManager.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class RushHorAdapter extends AppRecyclerAdapter {
    public RushHorAdapter(Context context) {
        super(context);
        addItemHolder(RushHorItem.class, RushHorView.class);
    }

    public static class RushHorItem extends Item {
        public String time;

        public RushHorItem(String time) {
            this.time = time;
        }
    }

    public static class RushHorView extends ViewHolder<RushHorItem> {
        @BoundView(R.id.rush_time_list_text)
        private TextView text;
        @BoundView(R.id.rush_time_list_time)
        private TextView time;
        @BoundView(R.id.rush_time_bg)
        private LinearLayout redBg;


        public RushHorView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush_time_list;
        }

        @Override
        public void load(int position, RushHorItem rushHorItem) {
            time.setText(rushHorItem.time);
            // The first visible position is queried while binding, so which row is highlighted
            // depends on the scroll state at the moment each row binds.
            Log.e("load: ",position+" : " +((LinearLayoutManager) adapter.horizontalLayoutManager(context)).findFirstVisibleItemPosition());

            // Only a match sets the background; no branch here resets it for other positions.
            if (position == ((LinearLayoutManager) adapter.horizontalLayoutManager(context)).findFirstVisibleItemPosition()){
                redBg.setBackgroundResource(R.mipmap.new_rush_bg);
            }
        }
    }
}
