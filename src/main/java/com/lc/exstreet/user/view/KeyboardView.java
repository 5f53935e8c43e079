/*
 * Stacks a hide bar above a three-column RecyclerView of twelve keys. The key texts live in datas,
 * which the adapter uses for binding and getDatas exposes, so a listener can turn a tapped
 * position into its text. Visibility is the keypad's only state: hide sets it GONE at once, while
 * show sets it VISIBLE and slides the view in from below.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment keypad: a "收起" bar that hides it, over the keys of KeyboardAdapter in rows of
 * three ("1" to "9", a blank key, "0", delete). It is shown at first; show() brings it back up.
 */
public class KeyboardView extends LinearLayout {

    private final List<String> datas = new ArrayList<>();
    private final KeyboardAdapter adapter;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.f6));

        TextView hide = new TextView(context);
        hide.setText("收起");
        hide.setGravity(Gravity.CENTER);
        hide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hide.setTextColor(getResources().getColor(R.color.s66));
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // A full-width bar 36dp high.
        addView(hide, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dip2px(context, 36)));

        // This fill order fixes the positions KeyboardAdapter relies on: "1" to "9" at 0 to 8, an
        // empty blank at 9, "0" at 10 and an empty delete entry at 11, which the adapter then
        // labels.
        for (int i = 1; i <= 9; i++) {
            datas.add(String.valueOf(i));
        }
        datas.add("");
        datas.add("0");
        datas.add("");
        RecyclerView keys = new RecyclerView(context);
        // Three columns turn the twelve entries into four rows.
        keys.setLayoutManager(new GridLayoutManager(context, 3));
        // Assigned inside the call so the final field is set before setOnKeyBoardClickListener can
        // use it.
        keys.setAdapter(adapter = new KeyboardAdapter(context, datas));
        addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnKeyBoardClickListener(KeyboardAdapter.OnKeyboardClickListener listener) {
        adapter.setOnKeyboardClickListener(listener);
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<String> getDatas() {
        return datas;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
        // The Y animation starts one full own height lower (1 relative to self) and ends at 0, and
        // the X position does not change. Visibility is set first so the slide runs on a shown
        // view.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        startAnimation(animation);
    }

    private void hide() {
        // GONE also gives up the keypad's layout space; no animation is played.
        setVisibility(GONE);
    }
}
