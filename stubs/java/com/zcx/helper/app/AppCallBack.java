// Stand-in for the maker's com.zcx.helper library (not served): a callback that a screen registers for other screens to reach.
package com.zcx.helper.app;

/**
 * Implementations add their own methods; the two here are the ones callbacks override, and do
 * nothing unless overridden.
 */
public interface AppCallBack<T> {

    /**
     * Hands the screen new data.
     */
    default void onData(T data, String method) {
    }

    /**
     * Tells the screen that its data changed.
     */
    default void onDataChange() {
    }
}
