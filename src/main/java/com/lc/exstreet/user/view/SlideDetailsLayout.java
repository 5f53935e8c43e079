/*
 * Lays out the two pages stacked, the second one a full height below the first, and moves both by
 * one shared translation, offset. offset runs from 0 (goods shown) to minus the height (details
 * shown). onInterceptTouchEvent decides when a vertical drag belongs to this layout rather than to
 * the pages, onTouchEvent follows the finger by setting offset, and moveTo settles it at one of
 * the two rests, by a jump or by animation. Only moveTo changes status, so during a drag status
 * still names the rest the drag began from.
 */
package com.lc.exstreet.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages one above the other, each as big as this layout: the first child (the goods) and the
 * second (their details). Pulling up at the end of the first page, or smoothOpen, slides the
 * details in (OPEN); pulling down at the top of the details slides them out (CLOSE). A pull of less
 * than a fifth of the height springs back. The listener hears each change of status.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Least vertical travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        if (status != Status.OPEN) {
            moveTo(Status.OPEN, smooth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly this layout's size, whatever its own params ask, so every page
        // fills the layout.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed. With a height of 1000, the first spans 0 to 1000
        // and the second 1000 to 2000.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, height * i, r - l, height * (i + 1));
        }
        // A relayout resets offset to the rest of the current status, so a size change while open
        // keeps the details in view.
        offset = status == Status.OPEN ? -height : 0;
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while a slide animates or when there is no second page.
        if (getChildCount() < 2 || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Waits until the finger has passed the slop and has moved more up or down than
                // sideways, so horizontal swipes stay with the children.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    return false;
                }
                if (status == Status.CLOSE) {
                    // Closed: takes only an upward pull, and only once the goods page cannot
                    // scroll further down, that is, at its end.
                    return dy < 0 && !canScroll(getChildAt(0), 1);
                }
                // Open: takes only a downward pull, and only once the details are scrolled to
                // their top.
                return dy > 0 && !canScroll(getChildAt(1), -1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        int height = getHeight();
        // base is the rest offset of the current status. dy is measured from the down point kept
        // by onInterceptTouchEvent or by ACTION_DOWN below.
        float base = status == Status.OPEN ? -height : 0;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to the range [-height, 0], so neither page can be pulled past its rest.
                offset = Math.max(-height, Math.min(0, base + dy));
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a height of 1000 and the goods shown, a pull to offset -300 has moved 300,
                // which is more than 200, so the details open. A pull to -150 springs back to 0
                // without a report.
                boolean far = Math.abs(offset - base) > height / 5f;
                if (far) {
                    moveTo(status == Status.OPEN ? Status.CLOSE : Status.OPEN, true);
                } else {
                    moveTo(status, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Slides to target and, when it is a new status, reports it.
     */
    private void moveTo(final Status target, boolean smooth) {
        final boolean changed = target != status;
        status = target;
        float end = target == Status.OPEN ? -getHeight() : 0;
        // cancel runs the old animator's end listener, which clears the field before the new
        // animator is stored below.
        if (animator != null) {
            animator.cancel();
        }
        // The listener hears the new status when the slide starts, not when it ends.
        if (changed && listener != null) {
            listener.onStatucChanged(target);
        }
        if (!smooth) {
            offset = end;
            applyOffset();
            return;
        }
        // Starts from the current offset, so a slide picks up where the finger let go.
        animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A null field tells onInterceptTouchEvent that no slide is running.
                animator = null;
            }
        });
        animator.start();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Both pages move by the same amount, which keeps the second one just below the first.
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Whether the page, or a shown view in it, can still scroll that way (1 down, -1 up).
     */
    private static boolean canScroll(View view, int direction) {
        // Invisible and gone views are skipped, so they never block a pull.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Searches the whole subtree: any shown descendant that can still scroll that way keeps
        // the touch with the page.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
