package com.lc.exstreet.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

/**
 * The tabs of a shop's page: home, all goods, on sale, new, videos; under "all goods" and "on
 * sale" the sort bar. The shop screen puts its receiver in the static OnTabCallBack field while it
 * is open; the receiver also keeps the chosen tab, so a tab row made again shows it. The first
 * row shown for a receiver opens the home tab.
 */
public class ShopDetailsTabView extends LinearLayout implements View.OnClickListener {

    public static OnTabCallBack OnTabCallBack;

    private static final int HOME = 0;
    private static final int ALL = 1;
    private static final int SALES = 2;
    private static final int NEW = 3;
    private static final int VIDEO = 4;

    private final TextView[] tabs = new TextView[5];
    private final ScreenOneView screenOneView;

    public ShopDetailsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        String[] titles = {"首页", "全部", "促销", "上新", "视频"};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(this);
            tabs[i] = tab;
            row.addView(tab, new LayoutParams(0, UIUtil.dip2px(context, 44), 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        screenOneView = new ScreenOneView(context);
        addView(screenOneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        screenOneView.setOnScreenCallBack(OnTabCallBack);
        mark();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OnTabCallBack != null && OnTabCallBack.tab < 0) {
            select(HOME);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i] && OnTabCallBack != null && OnTabCallBack.tab != i) {
                select(i);
            }
        }
    }

    private void select(int tab) {
        OnTabCallBack callBack = OnTabCallBack;
        callBack.tab = tab;
        // Every tab's list comes in two goods a row.
        callBack.form = false;
        screenOneView.setOnScreenCallBack(callBack);
        mark();
        switch (tab) {
            case HOME:
                callBack.onHome();
                break;
            case ALL:
                callBack.onAll();
                break;
            case SALES:
                callBack.onSales();
                break;
            case NEW:
                callBack.onNew();
                break;
            case VIDEO:
                callBack.onVideo();
                break;
        }
    }

    private void mark() {
        int tab = OnTabCallBack == null ? HOME : OnTabCallBack.tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.e7 : R.color.s33));
        }
        screenOneView.setVisibility(tab == ALL || tab == SALES ? VISIBLE : GONE);
    }

    /**
     * Receives the tab choices (and, through the sort bar, the sort choices) of the shop page.
     */
    public abstract static class OnTabCallBack extends ScreenOneView.OnScreenCallBack {

        int tab = -1;

        public abstract void onHome();

        public abstract void onAll();

        public abstract void onSales();

        public abstract void onNew();

        public abstract void onVideo();
    }
}
