/*
 * Builds a row of three equal-width text tabs, keeps the tapped one highlighted and passes the tap
 * on to a registered callback. select recolours every tab, so exactly one carries the highlight
 * colour at a time. onClick finds the tapped view's index and maps 0, 1 and anything after them to
 * the three callback methods. The highlight moves even when no callback is set.
 */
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
 * The goods details' tab row: introduction, parameters, recommendations. A tap marks the tab and
 * reports it; the introduction is marked at first.
 */
public class GoodDetailsTabView extends LinearLayout implements View.OnClickListener {

    /**
     * The number and order of tabs follow this array; onClick sends index 0 and 1 to their own
     * methods and every later index to onRecommend.
     */
    private static final String[] TITLES = {"商品介绍", "规格参数", "为你推荐"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private OnTabCallBack onTabCallBack;

    public GoodDetailsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int height = UIUtil.dip2px(context, 44);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(this);
            tabs[i] = tab;
            // Width 0 with weight 1 splits the row evenly among the tabs, and the height is 44dp
            // in pixels.
            addView(tab, new LayoutParams(0, height, 1));
        }
        // Needed because no tab has been given a colour before this call.
        select(0);
    }

    public void setOnTabCallBack(OnTabCallBack onTabCallBack) {
        this.onTabCallBack = onTabCallBack;
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // An index outside 0 to 2 would leave every tab in the plain colour.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.e7 : R.color.s33));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
                // The tab is selected before this check, so it still shows as chosen with no
                // callback registered.
                if (onTabCallBack == null) {
                    return;
                }
                if (i == 0) {
                    onTabCallBack.onIntroduce();
                } else if (i == 1) {
                    onTabCallBack.onParameter();
                } else {
                    onTabCallBack.onRecommend();
                }
            }
        }
    }

    public interface OnTabCallBack {
        void onIntroduce();

        void onParameter();

        void onRecommend();
    }
}
