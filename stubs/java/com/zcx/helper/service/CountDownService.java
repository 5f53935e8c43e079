// Stand-in for the maker's com.zcx.helper library (not served): app-wide countdowns kept by tag, run on the main thread.
package com.zcx.helper.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each tag has one countdown; views that show a countdown read its time by their tag.
 */
public class CountDownService {

    private static CountDownService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The uptime at which each running countdown ends.
     */
    private final Map<String, Long> ends = new HashMap<>();

    private final Map<String, Runnable> finishers = new HashMap<>();

    private final Map<String, List<OnTimerStateCallBack>> callBacks = new HashMap<>();

    private CountDownService() {
    }

    /**
     * Hands the service to callBack on the main thread, creating it on first use.
     */
    public static void StartService(final OnServiceCallBack callBack) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callBack.onService(get());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onService(get());
                }
            });
        }
    }

    private static synchronized CountDownService get() {
        if (instance == null) {
            instance = new CountDownService();
        }
        return instance;
    }

    /**
     * (Re)starts the countdown of this tag to end in millis milliseconds, dropping the callbacks
     * of its earlier run. A time of 0 or less leaves the tag stopped.
     */
    public void countDown(final String tag, long millis) {
        Runnable old = finishers.remove(tag);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        ends.remove(tag);
        callBacks.remove(tag);
        if (millis <= 0) {
            return;
        }
        Runnable finisher = new Runnable() {
            @Override
            public void run() {
                finish(tag);
            }
        };
        ends.put(tag, SystemClock.uptimeMillis() + millis);
        finishers.put(tag, finisher);
        handler.postDelayed(finisher, millis);
    }

    /**
     * Milliseconds left on this tag's countdown; 0 when it is not running.
     */
    public long getTime(String tag) {
        Long end = ends.get(tag);
        return end == null ? 0 : Math.max(0, end - SystemClock.uptimeMillis());
    }

    /**
     * callBack hears onTimerState(false) once, when this tag's current countdown ends.
     */
    public void addDownTimerStateCallBack(String tag, OnTimerStateCallBack callBack) {
        List<OnTimerStateCallBack> list = callBacks.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            callBacks.put(tag, list);
        }
        list.add(callBack);
    }

    private void finish(String tag) {
        ends.remove(tag);
        finishers.remove(tag);
        List<OnTimerStateCallBack> list = callBacks.remove(tag);
        if (list == null) {
            return;
        }
        for (OnTimerStateCallBack callBack : list) {
            try {
                callBack.onTimerState(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnServiceCallBack {
        void onService(CountDownService service);
    }

    public interface OnTimerStateCallBack {
        /**
         * Called with false when the countdown has ended.
         */
        void onTimerState(boolean isON) throws Exception;
    }
}
