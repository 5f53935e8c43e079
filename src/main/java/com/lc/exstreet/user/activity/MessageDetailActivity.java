/*
 * Shows one message's web page, taking its address and title from the intent extras "url" and
 * "title". The WebViewClient keeps link navigation inside this WebView, shows the Http progress
 * dialog while a page loads, and hides the view when a load fails. The WebChromeClient also flags
 * a failure when the page title contains "error". Both clients write loadError, and onPageFinished
 * reads it to decide whether the view stays usable.
 */
package com.lc.exstreet.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.Http;

public class MessageDetailActivity extends BaseActivity {

    @BoundView(R.id.messagedetail_webview)
    private WebView webView;

    @BoundView(R.id.title_name)
    private TextView title;

    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        Log.e("TAG", "t---------------wo"  +getIntent().getStringExtra("url"));
        title.setText(getIntent().getStringExtra("title"));
        // The settings and clients below are applied in this same onCreate call, before the main
        // thread can deliver any page callback.
        webView.loadUrl(getIntent().getStringExtra("url"));
        Log.e("onCreate: ",getIntent().getStringExtra("url") );
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Http.getInstance().show(MessageDetailActivity.this);
                // The view is disabled during a load so that touches are ignored until
                // onPageFinished decides.
                webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                // loadError may have been set by onReceivedError or by the title check. Once set,
                // it is cleared only by a later title without "error".
                if (!loadError) {
                    webView.setEnabled(true);
                } else {
                    webView.setEnabled(false);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
                webView.setVisibility(View.GONE);
                Http.getInstance().dismiss();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Http.getInstance().dismiss();
                // 标题含 "error" 时视为加载失败
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    loadError = true;
                } else {
                    loadError = false;
                }
            }
        });
    }

    @Override
    public void onBack(View view) {
        // Goes back through the activity's standard back handling.
        super.onBackPressed();
    }
}
