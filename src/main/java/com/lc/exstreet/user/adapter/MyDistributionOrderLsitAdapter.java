/*
 * Shows distribution orders as rows of four texts: creation time, pay time, price and brokerage,
 * written into the children of one container by index. The rows have no click handling.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class MyDistributionOrderLsitAdapter extends AppRecyclerAdapter {
    public MyDistributionOrderLsitAdapter(Context context) {
        super(context);

        // MyDistributionOrderItem is the only registered row type.
        addItemHolder(MyDistributionOrderItem.class, RushView.class);
    }

    public static class RushView extends AppRecyclerAdapter.ViewHolder<MyDistributionOrderItem> {

        @BoundView(R.id.item_mydistributionorder_view)
        private ViewGroup detail;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * The container must hold TextViews at indices 0 to 3; with no try/catch here, a
         * mismatched layout throws during bind. Values are shown raw, so price carries no currency
         * sign.
         */
        @Override
        public void load(int position, final MyDistributionOrderItem item) {
            ((TextView) detail.getChildAt(0)).setText(item.create_time);
            ((TextView) detail.getChildAt(1)).setText(item.pay_time);
            ((TextView) detail.getChildAt(2)).setText(item.price);
            ((TextView) detail.getChildAt(3)).setText(item.brokerage);
        }

        @Override
        public int resourceId() {
            return R.layout.item_mydistributionlistorder_detail;
        }
    }

    /**
     * order_number, status, shop_order_number and member_id are carried but not shown by this row.
     */
    public static class MyDistributionOrderItem extends Item implements Serializable {

        public String order_number;
        public String price;
        public String status;
        public String create_time;
        public String shop_order_number;
        public String member_id;
        public String pay_time;
        public String brokerage;
    }
}
