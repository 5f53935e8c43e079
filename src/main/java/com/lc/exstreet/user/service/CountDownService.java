package com.lc.exstreet.user.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app-wide countdown of a limited-time sale, shared by the screens that show the sale. A
 * screen starts it with the server's current time and the sale's end (both in seconds) and adds
 * a state callback under its own class; a screen adding again replaces its earlier callback.
 * When the sale ends every callback hears onState(false) once and is dropped. The countdown runs
 * on the main thread, and callbacks are called there.
 */
public class CountDownService {

    private static CountDownService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, OnStateCallBack> callBacks = new LinkedHashMap<>();
    private boolean running;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            end();
        }
    };

    public interface OnServiceCallBack {
        void onService(CountDownService service);
    }

    public interface OnStateCallBack {
        /**
         * Called with false when the sale has ended.
         */
        void onState(boolean isRunning);
    }

    private CountDownService() {
    }

    /**
     * Hands the countdown to callBack on the main thread, creating it on first use.
     */
    public static void StartService(Context context, final OnServiceCallBack callBack) {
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
     * (Re)starts the countdown: it ends endTime − currentTime seconds from now, at once when the
     * end is not after the current time.
     */
    public void countDown(long currentTime, long endTime) {
        handler.removeCallbacks(finish);
        running = true;
        handler.postDelayed(finish, Math.max(0, endTime - currentTime) * 1000);
    }

    /**
     * Adds callBack under key (the screen's class). If the countdown has already ended, callBack
     * hears onState(false) at once.
     */
    public void addOnStateCallBack(Class<?> key, OnStateCallBack callBack) {
        if (running) {
            callBacks.put(key, callBack);
        } else {
            callBack.onState(false);
        }
    }

    private void end() {
        running = false;
        OnStateCallBack[] list = callBacks.values().toArray(new OnStateCallBack[callBacks.size()]);
        callBacks.clear();
        for (OnStateCallBack callBack : list) {
            callBack.onState(false);
        }
    }
}
