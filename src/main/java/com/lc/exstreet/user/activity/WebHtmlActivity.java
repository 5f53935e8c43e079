package com.lc.exstreet.user.activity;

import com.lc.exstreet.user.BaseApplication;

/**
 * 商家入驻: the entry notice that the home request sent (saved as the shop html), shown before a
 * user who has not applied can go live.
 */
public class WebHtmlActivity extends WebActivity {

    @Override
    public String getTitleName() {
        return "商家入驻";
    }

    @Override
    protected void load() {
        webView.loadDataWithBaseURL("http://app.example/", BaseApplication.BasePreferences.getShopHtml(), "text/html", "utf-8", null);
    }
}
