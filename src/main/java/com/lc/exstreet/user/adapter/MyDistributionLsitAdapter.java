/*
 * Shows distribution members using DistributionLsitAdapter's item type: avatar, nickname and a
 * detail block of phone, time and brokerage. This variant hides the order area of the shared row
 * layout.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class MyDistributionLsitAdapter extends AppRecyclerAdapter {
    public MyDistributionLsitAdapter(Context context) {
        super(context);

        // Reuses the item class from DistributionLsitAdapter, so both lists read the same fields.
        addItemHolder(DistributionLsitAdapter.DistributionItem.class, RushView.class);
    }

    public static class RushView extends AppRecyclerAdapter.ViewHolder<DistributionLsitAdapter.DistributionItem> {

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

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, final DistributionLsitAdapter.DistributionItem item) {
            // The background is set in code on every bind rather than left to the layout.
            bg.setBackgroundResource(R.mipmap.distribution_bg);
            GlideLoader.getInstance().get(object, item.avatar, img);
            nickname.setText(item.nickname);

            // Texts go into detail's children 0 to 2 by index. If any child is missing or not a
            // TextView, the exception is swallowed and the order area keeps its visibility, since
            // hiding it comes after the texts. For example, brokerage "12.5" shows as "12.5元".
            try {
                ((TextView) detail.getChildAt(0)).setText("手机 : " + item.username);
                ((TextView) detail.getChildAt(1)).setText("时间 : " + item.create_time);
                ((TextView) detail.getChildAt(2)).setText(item.brokerage + "元");
                order.setVisibility(View.GONE);
            }catch (Exception e){

            }


        }

        @Override
        public int resourceId() {
            return R.layout.item_distributionlist_detail;
        }
    }
}
