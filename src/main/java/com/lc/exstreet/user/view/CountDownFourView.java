package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown of its tag in four boxes: days, hours, minutes and seconds.
 */
public class CountDownFourView extends CountDownThreeView {

    public CountDownFourView(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }
}
