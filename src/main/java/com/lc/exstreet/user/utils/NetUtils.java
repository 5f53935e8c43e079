package com.lc.exstreet.user.utils;

import android.os.SystemClock;

/**
 * Guards network actions against repeated taps.
 */
public class NetUtils {

    /**
     * Taps closer together than this are taken as one.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    private static long lastClickTime = -1;

    private NetUtils() {
    }

    /**
     * True when the previous tap was less than a second ago; the caller then skips its request.
     * Otherwise records this tap and returns false.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
