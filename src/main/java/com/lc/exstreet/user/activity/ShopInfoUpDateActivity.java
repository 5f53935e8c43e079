/*
 * Hosts a web page, taken from the url and title extras, for completing shop details. The
 * WebViewClient keeps navigation inside the view, except for one fixed address that opens the
 * native CompleteShopActivity and steps the page back. loadError is shared between the clients:
 * onReceivedError and an error-looking title set it, a normal title clears it, and onPageFinished
 * reads it to hide or re-enable the web view. A progress bar is shown and updated until loading
 * reaches 100.
 */
package com.lc.exstreet.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.zcx.helper.bound.BoundView;

// 完善店铺资料
public class ShopInfoUpDateActivity extends BaseActivity {

    @BoundView(R.id.messagedetail_webview)
    private WebView webView;

    @BoundView(R.id.title_name)
    private TextView title;

    @BoundView(R.id.progressBar1)
    private ProgressBar progressBar;

    private WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String titletext) {
            super.onReceivedTitle(view, titletext);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_message_detail);
        title.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);//设置是否支持js
        settings.setSupportZoom(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);//适应分辨率
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only this exact address is intercepted: the native screen opens and the web view
                // goes back a page. Every other URL loads in this view, and returning true keeps
                // the system from handling it.
                if (url.equals("http://app.example/index.php/interfaces/member_message/ruzhu1.html")) {
                    context.startActivity(new Intent(context, CompleteShopActivity.class));
                    webView.goBack();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Disabled while a page loads; onPageFinished re-enables it only when no error was
                // flagged.
                webView.setEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag can be written by both the error callback and the title callback, so
                // the value read here is the last one written before the page finished.
                if (loadError) {
                    webView.setEnabled(false);
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setEnabled(true);
                }
            }

            @Override
            public void onReceivedError(WebView view,
                                        int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 错误，设置标志位
                loadError = true;
                // Hides the view at once instead of waiting for onPageFinished.
                webView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and sets its progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 标题含 error 时视为加载失败
                if (!TextUtils.isEmpty(title)
                        && title.toLowerCase().contains("error")) {
                    loadError = true;
                } else {
                    // A normal title clears the flag, so onPageFinished re-enables the view.
                    loadError = false;
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBack(View v) {
        // Goes straight to the system back handling, so Back leaves the screen instead of stepping
        // through web history.
        super.onBackPressed();
    }

    /**
     * A field rather than a local, so the anonymous clients above can both write it and read it.
     */
    private boolean loadError = false;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOveg: ", url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
}
