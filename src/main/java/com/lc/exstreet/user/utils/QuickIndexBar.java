/*
 * Draws the index labels in equal vertical cells of the padded height and maps a touch back to one
 * of those cells. Drawing and hit-testing both use cellHeight, so they follow the current size and
 * padding. A down or move event updates touchIndex, redraws with that label highlighted and calls
 * the listener only when the cell changes; lifting or cancelling clears the highlight.
 */
package com.lc.exstreet.user.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the city list: "#" and A to Z, one under the other in equal cells.
 * Touching or sliding over it reports each letter as the finger enters its cell.
 */
public class QuickIndexBar extends View {

    /**
     * Array order is the order on screen and the index a touch maps to, so "#" takes the top cell.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is highlighted; it is the value before any touch and after each up or
     * cancel.
     */
    private int touchIndex = -1;
    private OnLetterChangeListener onLetterChangeListener;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels for the current screen density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    private float cellHeight() {
        // Example: height 540 with no padding gives 540 / 27 = 20 px per cell; a view with no
        // height yet gives 0 or less.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            paint.setColor(i == touchIndex ? Color.rgb(231, 60, 10) : Color.rgb(102, 102, 102));
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs sit centred on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                // Example: padding top 5, cell 20 and y 65 give (65 - 5) / 20 = 3, which is "C";
                // the cast truncates toward zero, so values between -1 and 0 also give 0.
                int index = cell <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / cell);
                // Sliding within one cell reports it once; positions past either end change
                // nothing but are still consumed.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                }
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
