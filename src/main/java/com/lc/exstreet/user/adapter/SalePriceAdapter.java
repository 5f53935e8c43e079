/*
 * Binds RushItem products into a day-sale row showing the image, title, struck-through old price,
 * sold count and current price. Tapping the row layout opens NormalGoodDetailsActivity with the
 * bound item, whose state field has first been set to "1".
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class SalePriceAdapter extends AppRecyclerAdapter {
    public SalePriceAdapter(Context context) {
        super(context);
        addItemHolder(RushItem.class, SalePriceView.class);
    }

    public static class SalePriceView extends ViewHolder<RushItem> {

        @BoundView(R.id.new_daysale_view_image_1)
        private ImageView image1;
        @BoundView(R.id.new_daysale_view_title_1)
        private TextView title1;
        @BoundView(R.id.new_daysale_view_normalprice_1)
        private TextView normalPrice1;
        @BoundView(R.id.new_daysale_view_dayprice_1)
        private TextView priceline;
        @BoundView(R.id.new_daysale_view_layout_1)
        private LinearLayout layout1;
        @BoundView(R.id.new_daysale_view_sale)
        private TextView sales1;

        /**
         * The strike-through is applied once per holder because the same view shows every item it
         * is recycled for; an exception leaves the old price unstruck.
         */
        public SalePriceView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            try {
                normalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                normalPrice1.getPaint().setAntiAlias(true);
            }catch (Exception ex){

            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_new_day_special;
        }

        @Override
        public void load(int position, RushItem goodItem) {
            GlideLoader.getInstance().get(object,goodItem.thumb_img,image1);
            title1.setText(goodItem.title);
            // The old price comes from oldprice here, while RushGoodListAdapter shows
            // market_price.
            normalPrice1.setText("¥"+goodItem.oldprice);
            sales1.setText("已售"+goodItem.sale_number+"件");

            layout1.setVisibility(View.VISIBLE);
            // The details screen receives this same object, so it sees state "1"; items opened
            // from RushGoodListAdapter carry "0".
            String state = "1";
            goodItem.state = state;
            // The listener is replaced on every bind, so a recycled row opens only the item it
            // currently shows.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context,goodItem);
                }
            });

            priceline.setText("¥"+goodItem.price);
        }
    }
}
