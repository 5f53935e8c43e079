/*
 * Loads a product detail page into a bound WebView, using the URL passed in the fragment arguments
 * under "str", and wires a button that scrolls back to the top. The lifecycle callbacks pause,
 * resume and destroy the WebView. The inner client blocks link navigation and lifts image blocking
 * when a page finishes.
 */
package com.lc.exstreet.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class NewGoodsInfoWebFragment extends AppV4Fragment {

    /**
     * 商品详情
     */
    @BoundView(R.id.new_wv_detail)
    public WebView wv_detail;

    @BoundView(R.id.new_detail_go_top)
    public ImageView gotop;

    private WebSettings webSettings;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // webSettings must be assigned before loadUrl, because the client's onPageFinished reads
        // it.
        webSettings = wv_detail.getSettings();
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
        Bundle bundle = getArguments();
        if (bundle != null ){
            wv_detail.loadUrl(bundle.getString("str"));
            Log.e("onActivityCreated: ",bundle.getString("str"));
        }
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the web content itself back to its origin.
                wv_detail.scrollTo(0, 0);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        if (wv_detail == null) return;
        // Timer pausing applies to all WebViews in the process; onResume undoes it.
        wv_detail.pauseTimers();
        wv_detail.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wv_detail == null) return;
        wv_detail.resumeTimers();
        wv_detail.onResume();
    }

    @Override
    public void onDestroy() {
        if (wv_detail != null) wv_detail.destroy();
        super.onDestroy();
    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Consuming every URL request keeps the WebView on the page loaded from the arguments.
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (wv_detail == null) return;
            // This lets network images load once the page is done.
            webSettings.setBlockNetworkImage(false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_item_info_web;
    }
}
