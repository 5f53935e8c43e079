/*
 * Keeps the items in data, and BannerAdapter builds a page for each one through the ViewCreator.
 * The dots row gets one dot per item, and markDot recolors the dots whenever a page is selected.
 * Auto-turning is the turn runnable on a main-thread Handler: startTurning stores the interval,
 * and the runnable is posted only while the view is attached, dropped on detach and posted again
 * on reattach. Any page change, by hand or by turn, restarts the wait.
 */
package com.lc.exstreet.user.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lc.exstreet.user.indicator.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages made from a list of T by a ViewCreator, with a dot for each page along the
 * bottom. startTurning moves it on to the next page (after the last, the first) at an interval
 * while it is on screen; a tap on a page is reported with its position and data.
 */
public class CustomBanner<T> extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Uses the main looper, so turn always runs on the UI thread, where the pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page it does not move, but it still posts itself again,
            // so turning resumes once there are more pages. With 3 pages and the last one (index
            // 2) showing, it goes to (2+1)%3 = 0.
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, interval);
        }
    };
    /**
     * Kept as given, not copied; the adapter reads it on each call.
     */
    private List<T> data = new ArrayList<>();
    private ViewCreator<T> creator;
    private OnPageClickListener<T> onPageClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private long interval;

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = UIUtil.dip2px(context, 8);
        addView(dots, dotsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
                // A page picked by hand gets a full interval before the next turn.
                if (interval > 0) {
                    handler.removeCallbacks(turn);
                    handler.postDelayed(turn, interval);
                }
            }
        });
    }

    public CustomBanner<T> setPages(ViewCreator<T> creator, List<T> data) {
        this.creator = creator;
        // A null list counts as empty. A new adapter on each call makes the pager rebuild all its
        // pages.
        this.data = data == null ? new ArrayList<T>() : data;
        pager.setAdapter(new BannerAdapter());
        dots.removeAllViews();
        int size = UIUtil.dip2px(getContext(), 6);
        // The size check in the loop condition leaves no dots at all for zero or one item.
        for (int i = 0; this.data.size() > 1 && i < this.data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        // Marks whatever page the pager is on after the adapter change.
        markDot(pager.getCurrentItem());
        return this;
    }

    public void setCurrentItem(int position) {
        // Jumps without animation.
        pager.setCurrentItem(position, false);
    }

    public void setOnPageClickListener(OnPageClickListener<T> onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only the outside listener is replaced; the internal one that marks dots and reschedules
        // turning stays.
        if (this.onPageChangeListener != null) {
            pager.removeOnPageChangeListener(this.onPageChangeListener);
        }
        this.onPageChangeListener = onPageChangeListener;
        if (onPageChangeListener != null) {
            pager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    public void startTurning(long interval) {
        this.interval = interval;
        handler.removeCallbacks(turn);
        // When the view is not yet attached, onAttachedToWindow posts the runnable instead.
        if (isAttachedToWindow()) {
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a positive interval restarts turning, and removing first leaves a single pending
        // turn.
        if (interval > 0) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning while the view is off screen.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Builds a fresh oval for each dot on every call; the current page's dot is opaque
            // white and the others are half-transparent.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    public interface ViewCreator<T> {
        /**
         * createView is called once for each page instance the pager builds, and then updateUI
         * fills it with that position's item.
         */
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T data);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Exactly one page per item; there are no extra wrap-around pages, so a turn past the
            // last page jumps back to the first.
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view serves as its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Creates a new view each time; pages the pager drops in destroyItem are not reused.
            View view = creator.createView(getContext(), position);
            creator.updateUI(getContext(), view, position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        // position is the one the page was built for, while the item is read from
                        // the current list at tap time.
                        onPageClickListener.onPageClick(position, data.get(position));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
