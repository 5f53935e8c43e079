// Stand-in for the maker's com.zcx.helper library (not served): what a request reports back, on the main thread.
package com.zcx.helper.http;

/**
 * Overridden as needed. type is the one given to execute (0 when none); the object given to
 * execute comes back through the four-argument onSuccess and the three-argument onFail.
 */
public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    public void onEnd(String toast, int type) throws Exception {
    }

    /** Bytes sent, bytes in all and the percentage, for requests marked with HttpProgress. */
    public void onProgress(long size, long count, int percent) throws Exception {
    }
}
