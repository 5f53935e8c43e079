/*
 * Shows browsing history as date header rows followed by product rows, using AppCarAdapter's
 * grouping with DateItem as the group row and GoodItem as its entries. Each bind receives a detele
 * flag. When it is set, product rows show a check box, and a tap toggles the item's isDelete and
 * then calls adapter.accounting(). Otherwise a tap opens NormalGoodDetailsActivity for that
 * product.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

/**
 * <p>名称：BrowsingHistoryAdapter</p>
 */
public class BrowsingHistoryAdapter extends AppCarAdapter {

    public BrowsingHistoryAdapter(Context context) {
        super(context);
        // Two holder types are registered, and each item's class chooses which one binds it:
        // DateItem gets DateView and GoodItem gets GoodView.
        addItemHolder(DateItem.class, DateView.class);
        addItemHolder(GoodItem.class, GoodView.class);
    }

    /**
     * Header row that binds only the date text; the detele flag has no effect on it.
     */
    public static class DateView extends ShopViewHolder<DateItem> {

        @BoundView(R.id.browsing_history_date)
        private TextView date;

        public DateView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(Context context, AppCarAdapter adapter, DateItem data, boolean detele) {
            date.setText(data.date);
        }

        @Override
        public int resourceId() {
            return R.layout.item_browsing_history_date;
        }
    }

    public static class DateItem extends ShopItem {

        public String date;
    }

    public static class GoodView extends GoodViewHolder<GoodItem> {

        @BoundView(R.id.browsing_history_good_check_layout)
        private View checkLayout;
        @BoundView(R.id.browsing_history_good_check)
        private CheckView check;
        @BoundView(R.id.browsing_history_good_image)
        private ImageView image;
        @BoundView(R.id.browsing_history_good_title)
        private TextView title;
        @BoundView(R.id.browsing_history_good_price)
        private TextView price;

        @BoundView(R.id.item_browsing_history_likes_price_salenumber1)
        private TextView item_browsing_history_likes_price_salenumber1;

        public GoodView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final Context context, final AppCarAdapter adapter, final GoodItem item, boolean detele) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            price.setText("¥" + item.price);

            // member_price is shown as it arrives, while price above gets a "¥" prefix; for
            // example, a price of 12.5 shows as ¥12.5.
            item_browsing_history_likes_price_salenumber1.setText(item.member_price);

            // Both branches set checkLayout's visibility and replace the click listener, since a
            // recycled holder may last have been bound in the other mode.
            if (detele) {
                checkLayout.setVisibility(View.VISIBLE);
                // The check mark is redrawn from isDelete on every bind, so selection state is
                // kept on the item, not on the view.
                check.setCheck(item.isDelete, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.isDelete = !item.isDelete;
                        // Only the item's flag changes here. accounting() is called after the flip
                        // so the adapter sees the new value.
                        adapter.accounting();
                    }
                });
            } else {
                checkLayout.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first argument is passed as an empty string, while goods_id and
                        // thumb_img identify the product and its picture.
                        NormalGoodDetailsActivity.StartActivity(context, "", item.goods_id, item.thumb_img);
                    }
                });
            }


        }

        @Override
        public int resourceId() {
            return R.layout.item_browsing_history_good;
        }
    }

    /**
     * Product entry for the history list. It must be built with the ShopItem it belongs to, which
     * the constructor passes on to AppCarAdapter.GoodItem.
     */
    public static class GoodItem extends AppCarAdapter.GoodItem {

        public String id;

        public String goods_id;

        public String member_id;

        public String thumb_img;

        public String title;

        public String price;

        public String rebate_percentage;

        public String member_price;
        public GoodItem(ShopItem shopItem) {
            super(shopItem);
        }
    }
}
