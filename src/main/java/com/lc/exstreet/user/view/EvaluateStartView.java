/*
 * Holds five fixed 14dp star images with 2dp gaps, and setSelect repaints all of them from the
 * framework's on and off star drawables, so each call wholly replaces the previous grade.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.exstreet.user.indicator.UIUtil;

/**
 * Five stars of a review's grade. setSelect takes the index of the last lit star: 4 lights all
 * five, -1 none.
 */
public class EvaluateStartView extends LinearLayout {

    private static final int COUNT = 5;

    private final ImageView[] stars = new ImageView[COUNT];

    public EvaluateStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = UIUtil.dip2px(context, 14);
        int gap = UIUtil.dip2px(context, 2);
        for (int i = 0; i < COUNT; i++) {
            stars[i] = new ImageView(context);
            stars[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = gap;
            addView(stars[i], params);
        }
        // A new view shows no lit stars.
        setSelect(-1);
    }

    public void setSelect(int index) {
        for (int i = 0; i < COUNT; i++) {
            // Example: index 2 lights stars 0, 1 and 2; any index above 4 lights all five and any
            // below 0 lights none.
            stars[i].setImageResource(i <= index ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
