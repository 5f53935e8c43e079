/*
 * Lists rush time slots, each showing its name and state text, and reports taps to the
 * OnItemSeletcCallBack given to the constructor. If that callback is null, taps do nothing.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class RushTimeAdapter extends AppRecyclerAdapter {

    /**
     * Each row's click listener reads this through a cast of its adapter, so all rows report to
     * the same callback.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public RushTimeAdapter(Context context, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
        addItemHolder(RushTimeItem.class, RushTimeView.class);
    }

    public interface OnItemSeletcCallBack{
        void onItemClick(int position);
    }

    /**
     * The class is Serializable so a slot can be passed whole; start_time and end_time are not
     * shown by this holder.
     */
    public static class RushTimeItem extends Item implements Serializable {
        public String id;
        public String name;
        public String state;
        public int start_time;
        public int end_time;
    }

    public static class RushTimeView extends ViewHolder<RushTimeItem> {

        @BoundView(R.id.item_ho_rec_time)
        private TextView time;

        @BoundView(R.id.item_ho_rec_state)
        private TextView state;

        public RushTimeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush_time;
        }

        @Override
        public void load(int position, RushTimeItem rushTimeItem) {
            time.setText(rushTimeItem.name);
            state.setText(rushTimeItem.state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, and the last two rows never
                    // forward a tap: with 5 items, only positions 0, 1 and 2 call back.
                    if (((RushTimeAdapter) adapter).onItemSeletcCallBack != null&&position< adapter.getList().size()-2){
                        ((RushTimeAdapter) adapter).onItemSeletcCallBack.onItemClick(position);

                    }

                }
            });

        }
    }
}
