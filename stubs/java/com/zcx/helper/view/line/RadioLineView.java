// Stand-in for the maker's com.zcx.helper library (not served): items laid out in wrapping rows, of which one at a time is chosen.
package com.zcx.helper.view.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses draw an item by getView, from its isSelect; a tap chooses the item, redraws the row
 * and then tells the listener.
 */
public abstract class RadioLineView<T extends LineEntity> extends ViewGroup {

    private final List<T> items = new ArrayList<>();

    private OnItemClickListener<T> onItemClickListener;

    public RadioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view of one item, showing whether it is chosen.
     */
    protected abstract View getView(T item);

    public void setItem(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void refresh() {
        removeAllViews();
        for (final T item : items) {
            View view = getView(item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (T other : items) {
                        other.isSelect = other == item;
                    }
                    refresh();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] extent = flow(maxWidth, false);
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth : Math.min(maxWidth, extent[0] + getPaddingRight());
        setMeasuredDimension(width, resolveSize(extent[1] + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Puts the measured children in rows that wrap within width (less the paddings), laying them
     * out when place is true. Returns the right end of the widest row and the bottom of the last.
     */
    private int[] flow(int width, boolean place) {
        int lineRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > lineRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (place) {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, h);
        }
        return new int[]{widest, y + lineHeight};
    }

    public interface OnItemClickListener<T> {
        /**
         * Called after the tapped item has been chosen; the return value is not used.
         */
        T onItemClick(View view, T item);
    }
}
