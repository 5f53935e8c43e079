/*
 * A WebView that sits inside a scrolling container and shares vertical drags with it. All three
 * constructors call init to apply the same page settings. onScrollChanged keeps the page's
 * vertical offset in scrollY, and onTouchEvent uses that offset to decide when the view two levels
 * up may take over the gesture.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ItemWebView extends WebView {
    public float oldY;
    private float oldX;
    private int scrollY;

    public ItemWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are blocked while automatic image loading stays on. The cache mode serves
        // cached content first and goes to the network only when nothing is cached.
        getSettings().setBlockNetworkImage(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getSettings().setDisplayZoomControls(false);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:

                float y = event.getY() - oldY;
                // A downward drag while the page is at its top hands the gesture back. A touch
                // down at y 300 then a move to 340 gives 40; with scrollY at 0, the outer
                // container may intercept again.
                if (y > 0 && scrollY == 0) {
                    this.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Each new touch first claims the gesture from the grandparent. The view must sit
                // at least two levels deep, or the chained getParent calls throw.
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = event.getY();
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
