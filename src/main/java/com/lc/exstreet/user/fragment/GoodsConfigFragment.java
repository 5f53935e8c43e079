/*
 * Shows a web page in an ItemWebView, taking its address from the fragment's "str" argument. Links
 * tapped inside the page are not followed. The WebView is paused and resumed with the fragment and
 * destroyed along with it.
 */
package com.lc.exstreet.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.lc.exstreet.user.view.ItemWebView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class GoodsConfigFragment extends AppV4Fragment {


    public NormalGoodDetailsActivity activity;

    /**
     * Kept so the page-finished callback can change image loading after the page has loaded.
     */
    private WebSettings webSettings;
    @BoundView(R.id.wv_detail)
    public ItemWebView wv_detail;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NormalGoodDetailsActivity) context;

    }

    public ListView lv_config;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webSettings = wv_detail.getSettings();
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the view stays blank.
        if (bundle != null) {
            wv_detail.loadUrl(bundle.getString("str"));
            Log.e("onActivityCreated: ",bundle.getString("str"));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (wv_detail != null) {
            // pauseTimers affects the timers of every WebView in the process, not only this one;
            // onResume restarts them.
            wv_detail.pauseTimers();
            wv_detail.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wv_detail != null) {
            wv_detail.resumeTimers();
            wv_detail.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, after the fragment's views are gone.
        if (wv_detail != null) {
            wv_detail.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_item_info_web;
    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        // links inside the page are not followed
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clears any network-image block on these settings once the page has finished loading.
            webSettings.setBlockNetworkImage(false);
        }
    }

}
