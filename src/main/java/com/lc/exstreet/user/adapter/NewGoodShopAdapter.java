/*
 * Binds rows of GoodItem data through AppHolderAdapter, which receives the item list in its
 * constructor and uses the nested ViewHolder for each row. load fills the image, title, sales
 * count and price. It also makes the whole row open the product's detail screen.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class NewGoodShopAdapter extends AppHolderAdapter<GoodItem, NewGoodShopAdapter.ViewHolder> {
    public NewGoodShopAdapter(Context context, List<GoodItem> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodItem> {
        @Override
        public int resourceId() {
            return R.layout.item_new_good_view;
        }

        @BoundView(R.id.new_good_ship_item_iv)
        private ImageView image;
        @BoundView(R.id.new_good_ship_item_title)
        private TextView title;
        @BoundView(R.id.new_good_ship_item_sales_number)
        private TextView sales_number;
        @BoundView(R.id.new_good_ship_item_price)
        private TextView price;
        /**
         * The row container is the tap target. load sets its listener directly, and
         * setOnClickListener keeps only the latest one.
         */
        @BoundView(isClick = true, value = R.id.new_good_ship_item)
        private LinearLayout bg;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(final Context context, int position, View contentView, final GoodItem goodItem) {
            GlideLoader.getInstance().get(object, goodItem.thumb_img, image);
            // A new listener is set on every bind, so a recycled row opens the item it now shows,
            // not the one it showed before.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, "", goodItem.id, goodItem.thumb_img);
                }
            });
            title.setText(goodItem.title);
            // The sales count and price are shown as received, each after a fixed prefix.
            sales_number.setText("销量:" + goodItem.sale_number);
            price.setText("¥" + goodItem.price);
        }
    }
}
