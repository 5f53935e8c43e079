/*
 * WebView that handles every link inside itself and turns on the app cache in the application
 * folder. It also enables JavaScript, a wide viewport and zooming without the on-screen zoom
 * controls.
 */
package com.lc.exstreet.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.exstreet.user.BaseApplication;

public class CacheWebView extends WebView {
    @SuppressLint("NewApi")
    public CacheWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each navigation in this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }


        });
        WebSettings settings = getSettings();
        // The cache path must be set for the app cache enabled on the next line to have a place to
        // store data.
        settings.setAppCachePath(BaseApplication.INSTANCE.getAppFolder());
        settings.setAppCacheEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // While this block is set, images from the network are not fetched until
        // setBlockNetworkImage(false) is called, even though automatic image loading is on.
        settings.setBlockNetworkImage(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
