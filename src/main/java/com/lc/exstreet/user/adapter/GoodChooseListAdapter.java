/*
 * Lists goods from GoodItem entries with a thumbnail, title, formatted price and sales count.
 * GoodChooseView is registered as the holder for GoodItem, so the base adapter uses it for every
 * item of that class.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.lc.exstreet.user.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class GoodChooseListAdapter extends AppRecyclerAdapter{
    public GoodChooseListAdapter(Context context) {
        super(context);
        addItemHolder(GoodItem.class, GoodChooseView.class);
    }

    public static class GoodChooseView extends AppRecyclerAdapter.ViewHolder<GoodItem> {

        @BoundView(R.id.good_view_image)
        private ImageView image;
        @BoundView(R.id.good_view_title)
        private TextView title;
        @BoundView(R.id.good_view_price)
        private TextView price;
        @BoundView(R.id.good_view_sales)
        private TextView sales;
        @BoundView(R.id.hot_sale_good_number)
        private TextView number;

        protected GoodChooseView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_view;
        }

        /**
         * The price goes through MoneyUtils.setMoney before display, and the sales text is a fixed
         * prefix joined with sale_number. The number view from the shared item_good_view layout is
         * hidden on every bind, so rows from this adapter never show it.
         */
        @Override
        public void load(int position, final GoodItem item) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            price.setText(MoneyUtils.setMoney(item.price));
            sales.setText("销量" + item.sale_number);
            number.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

}
