/*
 * Shows a product detail web page inside a fragment. The page URL comes from the fragment
 * arguments under "str" and is loaded into the bound WebView once the activity is created. A
 * button scrolls the page back to its top. The WebView's timers and lifecycle follow the
 * fragment's pause, resume and destroy, and an inner client keeps link taps on the loaded page.
 */
package com.lc.exstreet.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.activity.NormalGoodDetailsActivity;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

public class NewGoodsConfigFragment extends AppV4Fragment {


    /**
     * 商品详情
     */
    @BoundView(R.id.new_wv_detail)
    public WebView wv_detail;

    @BoundView(R.id.new_detail_go_top)
    public ImageView gotop;


    public ListView lv_config;
    public NormalGoodDetailsActivity activity;

    private WebSettings webSettings;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to NormalGoodDetailsActivity; any
        // other host throws ClassCastException here.
        activity = (NormalGoodDetailsActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The settings are kept in a field because the client changes them after loading; if the
        // view was not bound, nothing is loaded at all.
        if (wv_detail != null) {
            webSettings = wv_detail.getSettings();
            wv_detail.setWebViewClient(new GoodsDetailWebViewClient());
            Bundle bundle = getArguments();
            if (bundle != null ){
                wv_detail.loadUrl(bundle.getString("str"));
                Log.e("onActivityCreated:2 ",bundle.getString("str"));
            }
        }
        gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wv_detail.scrollTo(0, 0);
            }
        });

    }



    @Override
    public void onPause() {
        super.onPause();
        if (wv_detail == null) return;
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one, so it must stay paired with resumeTimers in onResume.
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
            // Returning true tells the WebView the app has handled the URL, and since nothing else
            // is done, tapped links never leave the detail page.
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (wv_detail == null) return;
            // Clears network image blocking once a page finishes, so remote images can be fetched
            // then.
            webSettings.setBlockNetworkImage(false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_item_info_web;
    }
}
