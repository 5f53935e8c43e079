/*
 * Drives the horizontal combo strip on the product details screen. It registers two row types: a
 * product card that shows a thumbnail, title and ¥ price, and an AddItem row whose holder only
 * inflates its layout and binds no data. ComboView creates one instance per holder and fills it
 * with a ComboItem's list.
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

public class GoodDetailsComboAdapter extends AppRecyclerAdapter {

    public GoodDetailsComboAdapter(Context context) {
        super(context);

        addItemHolder(ComboGoodItem.class, ComboGoodView.class);
        addItemHolder(AddItem.class, AddView.class);
    }

    /**
     * A product inside a combo. Only thumb_img, title and price are displayed; rebate_percentage
     * and id are carried but not read here.
     */
    public static class ComboGoodItem extends Item {

        public String title;
        public String price;
        public String rebate_percentage;
        public String thumb_img;
        public String id;
    }

    public static class ComboGoodView extends ViewHolder<ComboGoodItem> {

        @BoundView(R.id.good_details_combo_good_image)
        private ImageView image;
        @BoundView(R.id.good_details_combo_good_title)
        private TextView title;
        @BoundView(R.id.good_details_combo_good_price)
        private TextView price;

        public ComboGoodView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, ComboGoodItem comboGoodItem) {
            GlideLoader.getInstance().get(object, comboGoodItem.thumb_img, image);
            title.setText(comboGoodItem.title);
            // The price is the raw string after ¥, with no number formatting.
            price.setText("¥" + comboGoodItem.price);
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_combo_good;
        }
    }

    /**
     * Empty marker item; the AddView layout is all it draws.
     */
    public static class AddItem extends Item {
    }

    public static class AddView extends ViewHolder<AddItem> {

        public AddView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public void load(int position, AddItem addItem) {
        }

        @Override
        public int resourceId() {
            return R.layout.item_good_details_combo_add;
        }
    }
}
