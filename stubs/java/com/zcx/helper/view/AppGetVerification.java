// Stand-in for the maker's com.zcx.helper library (not served): the "get code" button that, once a code is sent, counts down before it can be tapped again.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppGetVerification extends TextView {

    /**
     * Seconds before another code may be asked for.
     */
    private static final int SECONDS = 60;

    private int left;

    private CharSequence label;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                setText(left + "s");
                postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(true);
            }
        }
    };

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Disables the button and shows the seconds left; at 0 its own text and tapping come back.
     */
    public void startCountDown() {
        removeCallbacks(tick);
        if (left <= 0) {
            label = getText();
        }
        left = SECONDS;
        setEnabled(false);
        setText(left + "s");
        postDelayed(tick, 1000);
    }

    /**
     * Leaving the screen ends the countdown.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        if (left > 0) {
            left = 0;
            setText(label);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}
