/*
 * Shows distribution orders in a recycler list: each DistributionOrderView row loads one
 * DistributionOrderItem, drawing the buyer's avatar and nickname, the distribution level as a
 * word, and the order number, order time, price and commission behind fixed labels. Several item
 * fields, such as status, pay_time and shop_order_number, are carried but not drawn.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

/**
 * Distribution orders: the buyer, the order and the commission it brings.
 */
public class DistributionOrderLsitAdapter extends AppRecyclerAdapter {

    public DistributionOrderLsitAdapter(Context context) {
        super(context);
        addItemHolder(DistributionOrderItem.class, DistributionOrderView.class);
    }

    /**
     * Every value stays the server's string; load turns only level into words and prints the
     * others behind their labels.
     */
    public static class DistributionOrderItem extends Item implements Serializable {
        public String distribution_id;
        public String brokerage;
        public String order_number;
        public String member_id;
        public String create_time;
        public String pay_time;
        public String price;
        public String shop_order_number;
        public String status;
        public String id;
        public String avatar;
        public String nickname;
        public String referrals_id;
        public String level;
    }

    public static class DistributionOrderView extends ViewHolder<DistributionOrderItem> {

        @BoundView(R.id.item_distribution_order_avatar)
        private ImageView avatar;
        @BoundView(R.id.item_distribution_order_nickname)
        private TextView nickname;
        @BoundView(R.id.item_distribution_order_level)
        private TextView level;
        @BoundView(R.id.item_distribution_order_number)
        private TextView number;
        @BoundView(R.id.item_distribution_order_time)
        private TextView time;
        @BoundView(R.id.item_distribution_order_price)
        private TextView price;
        @BoundView(R.id.item_distribution_order_brokerage)
        private TextView brokerage;

        public DistributionOrderView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, DistributionOrderItem item) {
            GlideLoader.getInstance().get(object, item.avatar, avatar);
            nickname.setText(item.nickname);
            // Level "1" reads 一级 (first level) and "2" reads 二级 (second level); any other value is
            // shown as it came, so "3" reads "3", and a null level leaves the text empty.
            level.setText("1".equals(item.level) ? "一级" : "2".equals(item.level) ? "二级" : item.level);
            number.setText("订单号 : " + item.order_number);
            time.setText("下单时间 : " + item.create_time);
            // Price and commission follow a ¥ sign unchanged, e.g. price "59.00" reads 订单金额 :
            // ¥59.00 and brokerage "2.95" reads 佣金 : ¥2.95.
            price.setText("订单金额 : ¥" + item.price);
            brokerage.setText("佣金 : ¥" + item.brokerage);
        }

        @Override
        public int resourceId() {
            return R.layout.item_distribution_order;
        }
    }
}
