package com.lc.exstreet.user.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

/**
 * An auction page ("url" and "title" extras). The page asks for the security deposit of a goods
 * through the "android" object; once it is paid the page is loaded again at the address that the
 * deposit screen gives back.
 */
public class WebActivity2 extends WebActivity {

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void deposit(final String goods_id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SecurityDepositActivity.StartActivity(context, goods_id, new SecurityDepositActivity.SecurityCallBack() {
                            @Override
                            public void onSecurity(String url) {
                                webView.loadUrl(url);
                            }
                        });
                    }
                });
            }
        }, "android");
        super.onAsyLayoutInit(savedInstanceState);
    }
}
