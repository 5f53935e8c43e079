/*
 * Gives CustomBanner a ViewCreator whose page is a FrameLayout with a cropped picture at child 0
 * and a centred 48dp play icon at child 1. updateUI loads picUrl into the first and shows the
 * second only when videoUrl has text. setOnItemClickCallBack adapts the banner's page click
 * listener to a callback that takes the position alone.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.exstreet.user.adapter.GoodDetailsAdapter;
import com.lc.exstreet.user.indicator.UIUtil;
import com.lc.exstreet.user.view.banner.CustomBanner;

import java.util.List;

/**
 * The goods' picture banner. A picture that has a video carries a play mark; a tap on a page
 * reports its position.
 */
public class GoodAdvertView extends CustomBanner<GoodDetailsAdapter.AdvertItem.PicItem> {

    public GoodAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemList(List<GoodDetailsAdapter.AdvertItem.PicItem> list) {
        setPages(new ViewCreator<GoodDetailsAdapter.AdvertItem.PicItem>() {
            @Override
            public View createView(Context context, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView picture = new ImageView(context);
                // CENTER_CROP fills the whole page and trims whatever overflows it.
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView play = new ImageView(context);
                play.setImageResource(android.R.drawable.ic_media_play);
                int size = UIUtil.dip2px(context, 48);
                page.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                return page;
            }

            @Override
            public void updateUI(Context context, View view, int position, GoodDetailsAdapter.AdvertItem.PicItem data) {
                FrameLayout page = (FrameLayout) view;
                // Relies on the child order from createView: the picture is added first and the
                // play icon second, so changing that order breaks these lookups.
                Glide.with(context).load(data.picUrl).into((ImageView) page.getChildAt(0));
                // A null or empty videoUrl hides the play icon.
                page.getChildAt(1).setVisibility(TextUtils.isEmpty(data.videoUrl) ? GONE : VISIBLE);
            }
        }, list);
    }

    /**
     * callBack must not be null, since it is called on every page click; each call replaces the
     * earlier listener.
     */
    public void setOnItemClickCallBack(final onItemClickCallBack callBack) {
        setOnPageClickListener(new OnPageClickListener<GoodDetailsAdapter.AdvertItem.PicItem>() {
            @Override
            public void onPageClick(int position, GoodDetailsAdapter.AdvertItem.PicItem data) {
                // The page's data is dropped and only its position is passed on.
                callBack.onItemClick(position);
            }
        });
    }

    public interface onItemClickCallBack {
        void onItemClick(int pos);
    }
}
