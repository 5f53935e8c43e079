/*
 * Lists the ways to earn points in a recycler list: each EarnIntegralView row takes one
 * EarnIntegralItem and fills its title and its points.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * The ways to earn points, each with the points it gives.
 */
public class EarnIntegralAdapter extends AppRecyclerAdapter {

    public EarnIntegralAdapter(Context context) {
        super(context);
        addItemHolder(EarnIntegralItem.class, EarnIntegralView.class);
    }

    public static class EarnIntegralItem extends Item {
        /**
         * Both values are shown as sent; number carries the points without a sign.
         */
        public String title;
        public String number;
    }

    public static class EarnIntegralView extends ViewHolder<EarnIntegralItem> {

        @BoundView(R.id.item_earn_integral_title)
        private TextView title;
        @BoundView(R.id.item_earn_integral_number)
        private TextView number;

        public EarnIntegralView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, EarnIntegralItem item) {
            title.setText(item.title);
            // A plus sign is always put in front, so number "10" reads "+10".
            number.setText("+" + item.number);
        }

        @Override
        public int resourceId() {
            return R.layout.item_earn_integral;
        }
    }
}
