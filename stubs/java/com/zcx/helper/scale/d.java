// Stand-in for the maker's com.zcx.helper library (not served): converts design units to screen pixels and sets views' sizes, margins, paddings and text from them.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The project never names the width its layouts were drawn for, and its layouts are in dp, so
 * design units are taken as pixels as they are and inflated views keep the sizes they have.
 */
public class d {

    d() {
    }

    /**
     * Design units in pixels, for sizes, margins and paddings.
     */
    public int getWidthHeight(int value) {
        return value;
    }

    /**
     * A design text size in pixels.
     */
    public float getSize(int value) {
        return value;
    }

    /**
     * The group's views are already at their size. Returns the group.
     */
    public ViewGroup loadViewGroup(ViewGroup group) {
        return group;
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
