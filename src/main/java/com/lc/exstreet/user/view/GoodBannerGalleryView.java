/*
 * Builds a full-screen pager whose pages are bare ImageViews, each filled by Glide from the URL of
 * the picture item at its position. The picture list is read from the static currentInfo once,
 * while the view is being constructed, so goods opened later do not change an already built
 * gallery.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.fragment.GoodsInfoFragment;
import com.lc.exstreet.user.view.banner.CustomBanner;

/**
 * Full-screen pager over the banner pictures of the goods last opened (GoodsInfoFragment's
 * currentInfo), one whole picture a page on black; empty when none has been opened.
 */
public class GoodBannerGalleryView extends CustomBanner<GoodDetailsAdapter.AdvertItem.PicItem> {

    public GoodBannerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Both null checks let the gallery be inflated before any goods has been opened; in that
        // case null is handed to setPages as the data.
        GoodDetailsAdapter.AdvertItem advertItem = GoodsInfoFragment.currentInfo == null ? null : GoodsInfoFragment.currentInfo.advertItem;
        setPages(new ViewCreator<GoodDetailsAdapter.AdvertItem.PicItem>() {
            @Override
            public View createView(Context context, int position) {
                // FIT_CENTER scales the whole picture into the page without cropping, leaving the
                // black background around it.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, GoodDetailsAdapter.AdvertItem.PicItem data) {
                // The cast holds because every page view comes from createView above, which only
                // ever makes ImageViews.
                Glide.with(context).load(data.picUrl).into((ImageView) view);
            }
        }, advertItem == null ? null : advertItem.list);
    }
}
