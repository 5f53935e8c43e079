// Stand-in for the maker's com.zcx.helper library (not served): runs doHandler off the main thread, then doComplete with its result on the main thread.
package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;

public abstract class UtilAsyHandler<T> {

    /**
     * Starts the work at once.
     */
    public UtilAsyHandler() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doHandler();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        doComplete(result);
                    }
                });
            }
        }, "UtilAsyHandler").start();
    }

    /**
     * Runs on a worker thread.
     */
    protected abstract T doHandler();

    /**
     * Runs on the main thread with doHandler's result.
     */
    protected void doComplete(T result) {
    }
}
