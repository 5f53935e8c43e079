/*
 * Builds count boxes separated by colon labels, then polls CountDownService once when a tag is set
 * and once a second through a main-thread Handler between attach and detach. Each poll asks the
 * service for the tag's remaining milliseconds, and show splits them into zero-padded fields.
 * Without a tag the boxes read zero. CountDownFourView reuses all of this with a count of 4.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;
import com.zcx.helper.service.CountDownService;

import java.util.Locale;

/**
 * Shows the time left on the app-wide countdown of its tag (see CountDownService) as hours,
 * minutes and seconds in boxes, updated every second while it is on screen; 00 when the countdown
 * is not running.
 */
public class CountDownThreeView extends LinearLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so it repeats about every 1000 ms until its callbacks are
     * removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 1000);
        }
    };
    private final TextView[] boxes;
    private String timerTag;

    public CountDownThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 3);
    }

    /**
     * With 4 boxes the first one holds the days.
     */
    protected CountDownThreeView(Context context, AttributeSet attrs, int count) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The array length later decides in show whether the first box holds days.
        boxes = new TextView[count];
        int size = UIUtil.dip2px(context, 20);
        for (int i = 0; i < count; i++) {
            // A colon goes before every box but the first, so three boxes get two colons.
            if (i > 0) {
                TextView colon = new TextView(context);
                colon.setText(":");
                colon.setTextColor(getResources().getColor(R.color.e7));
                colon.setPadding(size / 8, 0, size / 8, 0);
                addView(colon);
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            box.setTextColor(getResources().getColor(R.color.white));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(size / 6f);
            background.setColor(getResources().getColor(R.color.e7));
            box.setBackground(background);
            box.setMinWidth(size);
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
            boxes[i] = box;
        }
        // Boxes read zero until a tag is set.
        show(0);
    }

    public void setTimerTag(String timerTag) {
        this.timerTag = timerTag;
        // Updates at once instead of waiting up to a second for the next tick.
        update();
    }

    private void update() {
        if (timerTag == null) {
            show(0);
            return;
        }
        // The time arrives in the callback, and show runs whenever the service calls back.
        CountDownService.StartService(new CountDownService.OnServiceCallBack() {
            @Override
            public void onService(CountDownService service) {
                show(service.getTime(timerTag));
            }
        });
    }

    private void show(long millis) {
        // Example: 90061000 ms is 90061 s; four boxes give 1 day, 90061 / 3600 % 24 = 1, 90061 /
        // 60 % 60 = 1 and 1, so 01:01:01:01; three boxes give 25:01:01, since hours do not wrap
        // there.
        long seconds = millis / 1000;
        long[] parts;
        if (boxes.length == 4) {
            parts = new long[]{seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        } else {
            parts = new long[]{seconds / 3600, seconds / 60 % 60, seconds % 60};
        }
        for (int i = 0; i < boxes.length; i++) {
            // Values under 10 get a leading zero; longer values such as 125 hours show in full,
            // and Locale.US keeps ASCII digits.
            boxes[i].setText(String.format(Locale.US, "%02d", parts[i]));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a view attached again from running two loops.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a view off screen is no longer polled.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
