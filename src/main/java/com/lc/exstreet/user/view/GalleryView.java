/*
 * Gives CustomBanner a ViewCreator where createView builds a bare ImageView for a page and
 * updateUI loads that page's review picture into it through Glide.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.adapter.BaskAdapter;
import com.lc.exstreet.user.view.banner.CustomBanner;

import java.util.List;

/**
 * Full-screen pager over the pictures of a review, one whole picture a page on black.
 */
public class GalleryView extends CustomBanner<BaskAdapter.BaskItem> {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black fills the space left around pictures whose shape differs from the screen.
        setBackgroundColor(Color.BLACK);
    }

    public void setItemList(List<BaskAdapter.BaskItem> list) {
        setPages(new ViewCreator<BaskAdapter.BaskItem>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                // FIT_CENTER scales the picture to fit inside the page without cropping any of it.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, BaskAdapter.BaskItem data) {
                // The cast holds because createView returns an ImageView for every page.
                Glide.with(context).load(data.image).into((ImageView) view);
            }
        }, list);
    }
}
