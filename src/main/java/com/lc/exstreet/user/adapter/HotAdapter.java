/*
 * Shows two kinds of row in one list: image banners whose tap target depends on skip_type, and
 * category tiles with an image and title. The constructor registers both item-to-holder mappings
 * so the adapter picks the holder by each item's class. Banner taps reuse linkUrl as the
 * identifier for a shop page, a goods page or a help page. Category taps open HotTypeActivity with
 * the tile's title and id.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.HelpCenterWebActivity;
import com.lc.exstreet.user.activity.HotTypeActivity;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class HotAdapter extends AppRecyclerAdapter {

    public HotAdapter(Context context) {
        super(context);
        addItemHolder(SkipItem.class, SkipView.class);
        addItemHolder(HotTypeItem.class, HotTypeView.class);
    }

    public static class SkipItem extends Item {
        /**
         * Selects the destination ("shop", "goods" or "url") and decides how linkUrl is
         * interpreted.
         */
        public String skip_type;
        public String linkUrl;
        public String picUrl;
    }

    public static class SkipView extends ViewHolder<SkipItem> {

        @BoundView(R.id.hot_skip_image)
        private ImageView image;

        public SkipView(AppRecyclerAdapter adapter, Context context, View itemview) {
            super(adapter, context, itemview);
        }

        @Override
        public void load(int position, SkipItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A skip_type outside the three cases leaves the tap with no effect.
                    switch (item.skip_type) {
                        case "shop":
                            ShopDetailsActivity.StartActivity(context, item.linkUrl);
                            break;
                        case "goods":
                            // Goods detail receives an empty first argument, linkUrl as the goods
                            // id and the banner image as its picture.
                            NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, item.picUrl);
                            break;
                        case "url":
                            // For "url", linkUrl is passed as the "id" extra of
                            // HelpCenterWebActivity, not as an address, with a fixed page title.
                            context.startActivity(new Intent(context, HelpCenterWebActivity.class).putExtra("id", item.linkUrl).putExtra("title", "详情介绍"));
                            break;
                    }
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_skip;
        }
    }

    /**
     * Serializable, so a tile can be written into an Intent extra or Bundle.
     */
    public static class HotTypeItem extends Item implements Serializable {
        public String id;
        public String title;
        public String picUrl;
    }

    public static class HotTypeView extends ViewHolder<HotTypeItem> {

        @BoundView(R.id.hot_hot_type_image)
        private ImageView image;
        @BoundView(R.id.hot_hot_type_name)
        private TextView name;

        public HotTypeView(AppRecyclerAdapter adapter, Context context, View itemview) {
            super(adapter, context, itemview);
        }

        @Override
        public void load(int position, HotTypeItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            name.setText(item.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the title first, then the id, to open the category listing.
                    HotTypeActivity.StartActivity(context, item.title, item.id);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_hot_type;
        }
    }

}
