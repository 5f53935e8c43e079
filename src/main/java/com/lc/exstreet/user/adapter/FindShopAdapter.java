/*
 * Builds a mixed list for a shop-finding screen by registering three item-to-holder pairs, so the
 * base adapter picks each row's holder by the item's class. Only the banner pair is defined here.
 * A banner row loads its picture with GlideLoader, and a tap opens a shop page, a goods page or a
 * web page depending on skip_type.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.lc.exstreet.user.activity.WebActivity;
import com.lc.exstreet.user.recycler.item.ClassilyTabItem;
import com.lc.exstreet.user.recycler.item.FindShopNewItem;
import com.lc.exstreet.user.recycler.view.ClassilyTabView;
import com.lc.exstreet.user.recycler.view.FindShopNewView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class FindShopAdapter extends AppRecyclerAdapter {
    public FindShopAdapter(Context context) {
        super(context);
        addItemHolder(BannerItem.class, BannerView.class);
        addItemHolder(ClassilyTabItem.class, ClassilyTabView.class);
        addItemHolder(FindShopNewItem.class, FindShopNewView.class);
    }

    /**
     * The fields default to empty strings, so the equals checks in BannerView do not fail on a
     * null unless a field is later set to null.
     */
    public static class BannerItem extends AppRecyclerAdapter.Item {
        public String picUrl = "";
        public String linkUrl = "";
        public String skip_type = "";


    }

    public static class BannerView extends AppRecyclerAdapter.ViewHolder<BannerItem> {
        @BoundView(R.id.find_shop_banner_image)
        private ImageView image;


        public BannerView(AppRecyclerAdapter adapter, Context context, View parent) {
            super(adapter, context, parent);
        }

        @Override
        public int resourceId() {
            return R.layout.item_find_shop_banner;
        }


        /**
         * skip_type picks the target. "shop" passes linkUrl to ShopDetailsActivity, "goods" passes
         * it as the second argument of NormalGoodDetailsActivity.StartActivity, and "url" opens
         * WebActivity with it as the url extra. Any other value, including the empty default,
         * makes the tap do nothing.
         */
        @Override
        public void load(int position, final BannerItem item) {
            GlideLoader.getInstance().get(object, item.picUrl, image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.skip_type.equals("shop")) {
                        ShopDetailsActivity.StartActivity(context, item.linkUrl);
                    } else if (item.skip_type.equals("goods")) {
                        NormalGoodDetailsActivity.StartActivity(context, "", item.linkUrl, "");
                    } else if (item.skip_type.equals("url")) {
                        context.startActivity(new Intent(context, WebActivity.class)
                                .putExtra("url", item.linkUrl)
                                .putExtra("title", "详情介绍"));
                    }
                }
            });
        }
    }
}
