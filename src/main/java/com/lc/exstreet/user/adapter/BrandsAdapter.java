/*
 * Lists brand categories, each with an image header that expands or collapses a section. The
 * section holds a four-column grid backed by a nested BrandAdapter and a "more" view that opens
 * BrandsListActivity for the category. The nested adapter is created once per holder in onCreated
 * and refilled with the category's list on every load. Expansion state lives in each Brands
 * object's isSelect flag, not in the views, so it survives recycling.
 */
package com.lc.exstreet.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.BrandsListActivity;
import com.lc.exstreet.user.conn.BrandBrandTypeGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.view.AppAdaptRecycler;

/**
 * <p>名称：BrandsAdapter</p>
 */
public class BrandsAdapter extends AppHolderAdapter<BrandBrandTypeGet.Brands, BrandsAdapter.Holder> {

    public BrandsAdapter(Context context) {
        super(context);
    }

    public static class Holder extends ViewHolder<BrandBrandTypeGet.Brands> {

        @BoundView(R.id.brands_image)
        private ImageView image;
        @BoundView(R.id.brands_more)
        private View more;
        @BoundView(R.id.brands_recycler_view)
        private AppAdaptRecycler appAdaptRecycler;

        private BrandAdapter brandAdapter;

        protected Holder(AppHolderAdapter adapter) {
            super(adapter);
        }

        /**
         * Runs once when the holder is created, before any load. The grid layout and nested
         * adapter are therefore reused across rebinds, and load can rely on brandAdapter being
         * set.
         */
        @Override
        protected void onCreated(Context context, View view) {

            appAdaptRecycler.setLayoutManager(new GridLayoutManager(context, 4));

            appAdaptRecycler.setAdapter(this.brandAdapter = new BrandAdapter(context));
        }

        @Override
        protected void load(final Context context, int position, View view, final BrandBrandTypeGet.Brands brands) {

            // Both branches set visibility because holders are reused. The data's flag, not the
            // view's last state, decides whether the section shows.
            if (brands.isSelect) {

                more.setVisibility(View.VISIBLE);
                appAdaptRecycler.setVisibility(View.VISIBLE);
            } else {

                more.setVisibility(View.GONE);
                appAdaptRecycler.setVisibility(View.GONE);
            }

            GlideLoader.getInstance().get(object, brands.picUrl, image);
            // The nested list is replaced even when collapsed, so a recycled holder never carries
            // another category's brands into its grid.
            brandAdapter.setList(brands.list);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the flag and notifying the whole outer adapter rebinds the rows,
                    // which reapplies the visibility above. For example, isSelect going from false
                    // to true shows both the grid and the more view.
                    brands.isSelect = !brands.isSelect;
                    appHolderAdapter.notifyDataSetChanged();
                }
            });

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The category's id travels as the "type_id" extra.
                    context.startActivity(new Intent(context, BrandsListActivity.class).putExtra("type_id",brands.id));
                }
            });
        }

        @Override
        protected int resourceId() {
            return R.layout.item_brands;
        }
    }
}
