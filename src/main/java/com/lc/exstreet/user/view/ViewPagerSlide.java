package com.lc.exstreet.user.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the bonus tabs, named in the layout; it pages by swiping and by its tabs like a
 * plain ViewPager.
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
