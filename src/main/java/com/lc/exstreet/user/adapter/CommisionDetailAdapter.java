/*
 * Shows commission records in a recycler list: the adapter pairs CommisionDetailItem with
 * CommisionDetailView, and each row's load copies one record's title, signed amount and time into
 * three text views, then colours the amount by its first character.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * Commission records: title, signed amount and time.
 */
public class CommisionDetailAdapter extends AppRecyclerAdapter {

    public CommisionDetailAdapter(Context context) {
        super(context);
        addItemHolder(CommisionDetailItem.class, CommisionDetailView.class);
    }

    public static class CommisionDetailItem extends Item {
        public String title;
        /**
         * The amount with its sign, e.g. "+12.50".
         */
        public String content;
        public String create_time;
    }

    public static class CommisionDetailView extends ViewHolder<CommisionDetailItem> {

        @BoundView(R.id.item_commision_detail_title)
        private TextView title;
        @BoundView(R.id.item_commision_detail_content)
        private TextView content;
        @BoundView(R.id.item_commision_detail_time)
        private TextView time;

        public CommisionDetailView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, CommisionDetailItem item) {
            title.setText(item.title);
            // The amount is shown exactly as sent, sign included; only the leading character picks
            // the colour, so "+12.50" gets e7 and "-3.00" gets s66, while a null content is not
            // tested with startsWith and falls to s66.
            content.setText(item.content);
            // Income in the app colour, expense in grey.
            content.setTextColor(context.getResources().getColor(item.content != null && item.content.startsWith("+") ? R.color.e7 : R.color.s66));
            time.setText(item.create_time);
        }

        @Override
        public int resourceId() {
            // Row layout for each record; the three text view ids bound above are looked up in it.
            return R.layout.item_commision_detail;
        }
    }
}
