/*
 * Shows a banner carousel of HomeAdapter.BannerItem.Banner entries by filling in the hooks of
 * CarouselChild. Each entry becomes a center-cropped image loaded from its picUrl. The other
 * overrides set up the indicator row: its centring and padding, the size and spacing of each dot,
 * gray and yellow drawables for the off and on states, and a play flag of true.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HomeAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.CarouselChild;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HomeAdvertView extends CarouselChild<HomeAdapter.BannerItem.Banner> {
    public HomeAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(HomeAdapter.BannerItem.Banner data) {
        // A new ImageView is built for each entry. CENTER_CROP fills the slide and cuts off any
        // overflow instead of letter-boxing it.
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideLoader.getInstance().get(data.picUrl, view);
        return view;
    }

    @Override
    protected View indicatorLayout(LinearLayout view) {
        view.setGravity(Gravity.CENTER);
        ScaleScreenHelperFactory.getInstance().loadViewPadding(view, 15, 15, 15, 15);
        return view;
    }

    @Override
    protected View indicator(View view) {
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view, 10, 10);
        ScaleScreenHelperFactory.getInstance().loadViewMargin(view, 5, 0, 5, 0);
        return view;
    }

    @Override
    protected int indicatorOff() {
        return R.drawable.shape_gray_circular;
    }

    @Override
    protected int indicatorOn() {
        return R.drawable.shape_yellow_circular;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

}
