/*
 * Builds the window's child views in addContent, which the constructor calls so that a subclass
 * override replaces them, and moves the whole window by translation while it is being dragged.
 * Touch handling is split in two: onInterceptTouchEvent lets taps reach the children until the
 * finger passes the touch slop, then claims the gesture. onTouchEvent then moves the window by the
 * finger's offset from the down point, clamped to the parent. The drag fields are reset on every
 * down.
 */
package com.lc.exstreet.user.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.exstreet.user.R;
import com.lc.exstreet.user.indicator.UIUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The small floating window of a shop's live stream: the stream (video_view), a close button
 * (video_close) and a bottom bar (rl_bottom) with the shop's logo and name and the viewer and
 * follower counts (iv_logo, tv_logo, tv_num_look, tv_num). It can be dragged anywhere inside its
 * parent; a tap without dragging is a click.
 */
public class MyButton extends FrameLayout {

    /**
     * System slop in pixels; a finger move no longer than this still counts as a tap.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are kept because the view itself moves under the finger, so
     * coordinates relative to the view would shift during a drag.
     */
    private float downX;
    private float downY;
    /**
     * Translation at the moment of the down; moveBy adds the finger offset to this value.
     */
    private float startX;
    private float startY;
    private boolean dragging;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
        // Called from this constructor, so an override runs before any subclass constructor body
        // has run.
        addContent(context);
    }

    /**
     * Puts in the window's views.
     */
    protected void addContent(Context context) {
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        videoView.setId(R.id.video_view);
        // Added first, so the close button and bottom bar are drawn over the video.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int icon = UIUtil.dip2px(context, 24);
        ImageView close = new ImageView(context);
        close.setId(R.id.video_close);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(close, new LayoutParams(icon, icon, Gravity.TOP | Gravity.RIGHT));

        RelativeLayout bottom = new RelativeLayout(context);
        bottom.setId(R.id.rl_bottom);
        // Black with alpha 0x80 (128 of 255), about half transparent.
        bottom.setBackgroundColor(0x80000000);
        int padding = UIUtil.dip2px(context, 4);
        bottom.setPadding(padding, padding, padding, padding);

        ImageView logo = new ImageView(context);
        logo.setId(R.id.iv_logo);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(icon, icon);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bottom.addView(logo, logoParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, R.id.tv_logo));
        texts.addView(text(context, R.id.tv_num_look));
        texts.addView(text(context, R.id.tv_num));
        RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF works only because the logo was given the iv_logo id and sits in the same
        // RelativeLayout.
        textsParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_logo);
        textsParams.leftMargin = padding;
        bottom.addView(texts, textsParams);

        // BOTTOM gravity pins the bar to the bottom edge, over the video.
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView text(Context context, int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setTextColor(Color.WHITE);
        return text;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down only records the start and returns false, so a child such as the close button
        // still gets a plain tap. Once a move passes the slop, true takes over the gesture, and
        // the rest of its events come to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return movedEnough(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once dragging is set the slop is not tested again. With a slop of 16 px, a move
                // of (10, 10) gives about 14.1 and stays a tap, while (12, 12) gives about 17 and
                // starts the drag.
                if (dragging || movedEnough(event)) {
                    // Measuring from the down point rather than the last move keeps small errors
                    // from adding up.
                    moveBy(event.getRawX() - downX, event.getRawY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the slop becomes a click, so listeners set with
                // setOnClickListener fire on taps and not after drags.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without a click.
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void start(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        startX = getTranslationX();
        startY = getTranslationY();
        // Clears any drag flag left over from the previous gesture.
        dragging = false;
    }

    private boolean movedEnough(MotionEvent event) {
        if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    /**
     * Moves the window by dx, dy from where the drag began, keeping it inside its parent.
     */
    private void moveBy(float dx, float dy) {
        float x = startX + dx;
        float y = startY + dy;
        View parent = (View) getParent();
        if (parent != null) {
            // The translation keeps the window inside the parent's bounds. For example, with left
            // 100, right 300 and a parent width of 1080, x is clamped to the range -100 to 780.
            x = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), x));
            y = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), y));
        }
        setTranslationX(x);
        setTranslationY(y);
    }
}
