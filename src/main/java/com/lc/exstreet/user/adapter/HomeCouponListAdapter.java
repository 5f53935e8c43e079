/*
 * Shows a list of coupons in which each row either offers the coupon for claiming or shows it as
 * already received, with a link onward. The constructor registers HomeCouponView as the holder for
 * HomeCouponBean items, so each bean added to the adapter is drawn by that holder's load. The
 * adapter does not claim coupons itself. The claim button only passes the coupon id to the
 * callback set through setOnItemClickCallBack, and nothing happens if none was set.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NavigationActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class HomeCouponListAdapter extends AppRecyclerAdapter {
    /**
     * Public so HomeCouponView can read it through its adapter reference. It is null until
     * setOnItemClickCallBack is called.
     */
    public onItemClickCallBack onItemClickCallBack;

    public HomeCouponListAdapter(Context context) {
        super(context);
        addItemHolder(HomeCouponBean.class, HomeCouponView.class);
    }

    public void setOnItemClickCallBack(HomeCouponListAdapter.onItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * Receives the id of a claimable coupon whose button was tapped; the implementer does the
     * actual claiming.
     */
    public interface onItemClickCallBack {
        void onItemClick(String id);
    }

    public static class HomeCouponView extends ViewHolder<HomeCouponBean> {
        @BoundView(R.id.item_couponhome_money)
        private TextView money;
        @BoundView(R.id.item_couponhome_bg)
        private View bg;
        @BoundView(R.id.item_couponhome_unit)
        private TextView unit;
        @BoundView(R.id.item_couponhome_title)
        private TextView title;
        @BoundView(R.id.item_couponhome_surplus)
        private TextView surplus;
        @BoundView(R.id.item_couponhome_state)
        private TextView state;
        @BoundView(R.id.item_couponhome_virtual_price)
        private TextView virtual_price;
        @BoundView(R.id.item_couponhome_virtual_price2)
        private TextView virtual_price2;

        public HomeCouponView(AppRecyclerAdapter adapter, Context context, View itemview) {
            super(adapter, context, itemview);
        }

        /**
         * Both branches set every colour, text, visibility, background and click listener because
         * holders are recycled; a row reused from the other state would otherwise keep its old
         * look and action.
         */
        @Override
        public void load(int position, HomeCouponBean homeCouponBean) {
            // virtual_price is a double, so concatenation prints it with a decimal part, e.g. 10
            // shows as "10.0".
            money.setText(homeCouponBean.virtual_price+"");
            title.setText(homeCouponBean.title);
            // Only receive_status 2 selects the claimable style; any other value, including the
            // default 0, is drawn as already received.
            if (homeCouponBean.receive_status == 2) {
                money.setTextColor(context.getResources().getColor(R.color.fec));
                unit.setTextColor(context.getResources().getColor(R.color.fec));
                state.setText("立即领取");
                state.setTextColor(context.getResources().getColor(R.color.fec));
                title.setTextColor(context.getResources().getColor(R.color.fec));
                surplus.setVisibility(View.VISIBLE);
                // Remaining stock text, e.g. number 5 gives "剩余5张".
                surplus.setText("剩余" + homeCouponBean.number+"张");
                surplus.setVisibility(View.VISIBLE);
                virtual_price.setVisibility(View.VISIBLE);
                virtual_price2.setVisibility(View.GONE);
                // Spending threshold built from actual_price, e.g. 50 gives "消费满50.0元使用".
                virtual_price.setText("消费满"+homeCouponBean.actual_price+"元使用");
                bg.setBackgroundResource(R.mipmap.coupon_history_bg_on);
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback is looked up at click time, so one set after the row was
                        // bound is still used.
                        if (((HomeCouponListAdapter) adapter).onItemClickCallBack != null) {
                            ((HomeCouponListAdapter) adapter).onItemClickCallBack.onItemClick(homeCouponBean.id);
                        }
                    }
                });
            } else {
                money.setTextColor(context.getResources().getColor(R.color.s99));
                unit.setTextColor(context.getResources().getColor(R.color.s99));
                state.setText("去使用");
                state.setTextColor(context.getResources().getColor(R.color.s99));
                title.setTextColor(context.getResources().getColor(R.color.s99));
                surplus.setVisibility(View.GONE);
                virtual_price.setVisibility(View.GONE);
                virtual_price2.setVisibility(View.VISIBLE);
                virtual_price2.setText("消费满"+homeCouponBean.actual_price+"元使用");
                bg.setBackgroundResource(R.mipmap.coupon_banner_received);
                // A received coupon's button opens NavigationActivity instead of claiming.
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NavigationActivity.class));
                    }
                });
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_coupon_list;
        }
    }

    /**
     * One coupon row. id is handed to the callback, virtual_price is shown as the amount,
     * actual_price as the spend threshold and number as the remaining count.
     */
    public static class HomeCouponBean extends Item {
        public String id;
        public String title;
        public double virtual_price;
        public double actual_price;
        public int receive_status;
        public int number;
    }
}
