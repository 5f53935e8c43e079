/*
 * Shows the signed-in user's QR code page in a WebView and lets the user share that page's link.
 * The page address is built from the uid in BaseApplication.BasePreferences plus act=share; the
 * same address is logged in onCreate, loaded into the WebView and handed to ShareDialog in
 * onRightClick. The WebViewClient and WebChromeClient share the loadError flag and the shared Http
 * progress indicator. The title callback and the error callback set loadError, and onPageFinished
 * reads it to choose between showing the page and showing emptyView. The activity is also the
 * sharing library's PlatformActionListener for the dialog.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.exstreet.user.BaseApplication;
import com.lc.exstreet.user.R;
import com.lc.exstreet.user.dialog.ShareDialog;
import com.zcx.helper.http.Http;

import java.util.HashMap;

/**
 * 我的二维码
 */

public class MyQRcodeActivity extends BaseActivity implements PlatformActionListener {

    private WebView webView;
    private View emptyView;
    private TextView share,title;
    private ShareDialog shareDialog;
    /**
     * Set by onReceivedError and by onReceivedTitle; onPageFinished reads it to decide whether the
     * page or emptyView stays visible.
     */
    private boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        title= (TextView) findViewById(R.id.title_name);
        title.setText("我的二维码");
        webView= (WebView) findViewById(R.id.myqrcode_webview);
        share= (TextView) findViewById(R.id.title_right_name);
        emptyView= findViewById(R.id.myqrcode_emptyview);
        share.setVisibility(View.VISIBLE);
        share.setText("分享");
        // Logs the same address that is loaded below and later shared, built from the stored uid.
        Log.e("onCreate: ","http://qrcode-host.example/index.php/mobile/scan_code/qrcode.html?uid="+ BaseApplication.BasePreferences.readUid()+"&act=share");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings(); // 获得设置属性
        settings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        settings.setLoadsImagesAutomatically(true); // 设置支持自动加载图片
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true); // 设置WebView支持JavaScript
        settings.setSupportZoom(false); // 设置是否支持变焦
        settings.setPluginState(WebSettings.PluginState.ON); // 设置支持Flash等插件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every link inside this WebView, and returning true tells the WebView
                    // the load is already handled.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shows the shared Http progress indicator and disables the WebView while a
                    // page loads; onPageFinished, onReceivedError and onReceivedTitle each dismiss
                    // it.
                    Http.getInstance().show(MyQRcodeActivity.this);
                    webView.setEnabled(false);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Http.getInstance().dismiss();

                    try {
                        // Lets network images load. Any exception is swallowed, so the steps that
                        // follow still run.
                        webView.getSettings().setBlockNetworkImage(false);
                    } catch (Exception e) {

                    }

                    webView.setEnabled(true);
                    // After the WebView is re-enabled, a load marked as failed is disabled again
                    // and swapped for emptyView.
                    if (loadError) {
                        webView.setEnabled(false);
                        webView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Marks the load as failed and swaps to emptyView right away, without waiting
                    // for onPageFinished.
                    MyQRcodeActivity.this.loadError = true;
                    webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    Http.getInstance().dismiss();


                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title1) {
                    Http.getInstance().dismiss();
                    // Treats a page whose title contains "error" in any letter case as failed. For
                    // example, "404 Error" lowercases to "404 error" and sets loadError; a null,
                    // empty or other title clears it.
                    if (!TextUtils.isEmpty(title1) && title1.toLowerCase().contains("error"))
                        MyQRcodeActivity.this.loadError = true;
                    else
                        MyQRcodeActivity.this.loadError = false;
                }
            });
        } catch (Exception e) {

        }

     webView.loadUrl("http://qrcode-host.example/index.php/mobile/scan_code/qrcode.html?uid="+ BaseApplication.BasePreferences.readUid()+"&act=share");
    }

    @Override
    public void onBack(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Builds a new dialog on each tap, sharing the same uid-based address that the WebView
        // loads, with "二维码分享" as its title text, and registers this activity as its platform
        // listener.
        shareDialog = new ShareDialog(MyQRcodeActivity.this, "http://qrcode-host.example/index.php/mobile/scan_code/qrcode.html?uid="+ BaseApplication.BasePreferences.readUid()+"&act=share", "", "二维码分享", "", "", true);
        shareDialog.setPlatformActionListener(MyQRcodeActivity.this);
        shareDialog.show();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
