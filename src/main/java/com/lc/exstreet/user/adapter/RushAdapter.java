/*
 * Shows flash-sale goods as cards with image, original price, member price and title. Each bind
 * also resets the item's state to "0", pads the last card at its end, and attaches a tap handler.
 * That handler opens the detail screen only for goods whose limit_type is "1".
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class RushAdapter extends AppRecyclerAdapter {

    public RushAdapter(Context mContext) {
        super(mContext);

        addItemHolder(RushItem.class, RushView.class);

    }

    public static class RushView extends ViewHolder<RushItem> {

        @BoundView(R.id.rush_image)
        private ImageView image;

        @BoundView(R.id.rush_price)
        private TextView price;

        @BoundView(R.id.rush_price_gray)
        private TextView s_price;

        @BoundView(R.id.tvContent)
        private TextView tvContent;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush;
        }

        @Override
        public void load(final int position, final RushItem rushItem) {
            GlideLoader.getInstance().get(object, rushItem.thumb_img, image);
            // price is labelled 原价 (original price), and member_price is shown as the sale price.
            price.setText("原价:¥" + rushItem.price);
            s_price.setText("¥" + rushItem.member_price);
            tvContent.setText(""+rushItem.title);
            // Writes into the bound item itself, so the list's data changes as rows are drawn.
            rushItem.state = "0";
            // extra end padding on the last item
            if (position == adapter.getList().size() - 1) {
                ScaleScreenHelperFactory.getInstance().loadViewPadding(itemView, 0, 0, 20, 0);
            } else {
                // Padding is cleared for every other position because holders are reused. With 5
                // items, position 4 gets 20, and a holder later bound to position 2 loses it.
                ScaleScreenHelperFactory.getInstance().loadViewPadding(itemView, 0, 0, 0, 0);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on goods with any other limit_type do nothing. Before the detail screen
                    // opens, type is set to "2" on the item passed to it.
                    if ("1".equals(rushItem.limit_type)) {
                        rushItem.type = "2";
                        NormalGoodDetailsActivity.StartActivity(context,rushItem);
                    }
                }
            });
        }
    }
}
