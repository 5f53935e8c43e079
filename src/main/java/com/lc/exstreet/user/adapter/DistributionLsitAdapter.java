/*
 * Lists the members a distributor brought in, in a recycler list. Each DistributionView row shows
 * one member's avatar, nickname, phone, join time and brokerage, then reads the adapter's shared
 * type field to decide whether to show the entry to that member's orders. Because type is read
 * only inside load, a change made through setType reaches rows as they are loaded again; rows
 * already drawn keep the entry state they had.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.DistributionOrderOrderActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

/**
 * The members a distributor brought in. Members who produced commission (type "1") have an entry
 * to their distribution orders.
 */
public class DistributionLsitAdapter extends AppRecyclerAdapter {

    /**
     * "1" lists members who produced commission, "0" those who did not.
     */
    public String type = "1";

    public DistributionLsitAdapter(Context context) {
        super(context);
        addItemHolder(DistributionItem.class, DistributionView.class);
    }

    /**
     * Only stores the value and redraws nothing, so the list has to be refreshed for the order
     * entries to follow the new type.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * id is the member id that the order entry passes on as user_id; dixtribution_name and type
     * are carried but not read by this row.
     */
    public static class DistributionItem extends Item implements Serializable {
        public String id;
        public String brokerage;
        public String username;
        public String avatar;
        public String nickname;
        public String create_time;
        public String dixtribution_name;
        public String type;
    }

    public static class DistributionView extends ViewHolder<DistributionItem> {

        @BoundView(R.id.item_distribution_bg)
        private ViewGroup bg;
        @BoundView(R.id.item_distribution_iv_avatar)
        private ImageView img;
        @BoundView(R.id.item_distribution_view_order)
        private ViewGroup order;
        @BoundView(R.id.itme_distribution_tv_nickname)
        private TextView nickname;
        @BoundView(R.id.item_distribution_view_viewgroup)
        private ViewGroup detail;

        public DistributionView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final DistributionItem item) {
            bg.setBackgroundResource(R.mipmap.distribution_bg);
            GlideLoader.getInstance().get(object, item.avatar, img);
            nickname.setText(item.nickname);
            // detail's children 0 to 2: phone, time, brokerage.
            ((TextView) detail.getChildAt(0)).setText("手机 : " + item.username);
            ((TextView) detail.getChildAt(1)).setText("时间 : " + item.create_time);
            ((TextView) detail.getChildAt(2)).setText(item.brokerage + "元");
            // The adapter-wide type decides, not the item's own type field. "0" hides the entry
            // and clears its listener, so a recycled row cannot open the orders of a member it
            // showed before; any other value, "1" or null included, shows it.
            if ("0".equals(((DistributionLsitAdapter) adapter).type)) {
                order.setVisibility(View.GONE);
                order.setOnClickListener(null);
            } else {
                order.setVisibility(View.VISIBLE);
                // The listener captures the item this row was just loaded with, so a click opens
                // the orders of that member, e.g. id "37" goes out as user_id "37".
                order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DistributionOrderOrderActivity.class).putExtra("user_id", item.id));
                    }
                });
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_distributionlist_detail;
        }
    }
}
