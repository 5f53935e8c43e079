/*
 * Shows a banner carousel of HotTypeListAdapter.HotBannerItem.Banner entries through the
 * CarouselChild hooks. Each entry becomes a new center-cropped ImageView that GlideLoader fills
 * from picUrl. The indicator row is centred with 15 units of padding on each side. Its dots are 10
 * by 10 units with 5 units of margin left and right, gray when off and yellow when on.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.adapter.HotTypeListAdapter;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.pager.CarouselChild;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class HotTypeBannerView extends CarouselChild<HotTypeListAdapter.HotBannerItem.Banner> {
    public HotTypeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(HotTypeListAdapter.HotBannerItem.Banner data) {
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
        // Sizes go through the scaling helper instead of being set on the layout params directly,
        // and both calls change the view that is returned.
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

    /**
     * The base class receives true here, the same as the home banner views.
     */
    @Override
    protected boolean isPlay() {
        return true;
    }

}
