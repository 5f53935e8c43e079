/*
 * Shows brand logos as BrandItem rows. Each row loads picUrl through GlideLoader and, when tapped,
 * opens that shop's details with ShopDetailsActivity.StartActivity and the item's shop_id.
 * BrandsAdapter uses it as the grid inside each expanded brand category.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.ShopDetailsActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

/**
 * <p>名称：BrandAdapter</p>
 */
public class BrandAdapter extends AppRecyclerAdapter {

    public BrandAdapter(Context context) {
        super(context);
        addItemHolder(BrandItem.class, BrandView.class);
    }

    public static class BrandView extends ViewHolder<BrandItem> {

        @BoundView(R.id.brand_image)
        private ImageView image;

        public BrandView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, final BrandItem brandItem) {
            GlideLoader.getInstance().get(object, brandItem.picUrl, image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ShopDetailsActivity.StartActivity(context,brandItem.shop_id);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_brand;
        }
    }

    /**
     * Row data: picUrl is the logo image and shop_id picks the shop that opens on tap.
     */
    public static class BrandItem extends Item implements Serializable {

        public String picUrl;
        public String shop_id;

    }
}
