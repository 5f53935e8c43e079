// Stand-in for the maker's com.zcx.helper library (not served): converts design units to screen pixels and scales views' sizes, margins, paddings and text.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Design units times the scale give pixels. The project never names the width its layouts were
 * drawn for, and its layouts are in dp, so the factory's helper uses a scale of 1.
 */
public class d {

    /**
     * Views already scaled, so a second pass leaves them as they are.
     */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final float scale;

    d(float scale) {
        this.scale = scale;
    }

    /**
     * Design units in pixels, for sizes, margins and paddings.
     */
    public int getWidthHeight(int value) {
        return Math.round(value * scale);
    }

    /**
     * A design text size in pixels.
     */
    public float getSize(int value) {
        return value * scale;
    }

    /**
     * Scales the group and every view under it. Returns the group.
     */
    public ViewGroup loadViewGroup(ViewGroup group) {
        loadView(group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                loadViewGroup((ViewGroup) child);
            } else {
                loadView(child);
            }
        }
        return group;
    }

    /**
     * Scales the view's own size, margins, paddings and text size once. Returns the view.
     */
    public View loadView(View view) {
        if (scale == 1f || !scaled.add(view)) {
            return view;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        return view;
    }

    /**
     * Sets the view's width and height from design units. Returns the view.
     */
    public View loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(getWidthHeight(width), getWidthHeight(height));
        } else {
            params.width = getWidthHeight(width);
            params.height = getWidthHeight(height);
        }
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Sets the view's margins from design units, where its layout params hold margins. Returns the view.
     */
    public View loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
            view.setLayoutParams(params);
        }
        return view;
    }

    /**
     * Sets the view's paddings from design units. Returns the view.
     */
    public View loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
        return view;
    }

    /**
     * Sets a text view's text size from design units. Returns the view.
     */
    public View loadViewSize(View view, int size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(size));
        }
        return view;
    }
}
