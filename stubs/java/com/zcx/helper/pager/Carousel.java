// Stand-in for the maker's com.zcx.helper library (not served): a paged banner with dot indicators that can advance by itself.
package com.zcx.helper.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses say what a page holds; the dots sit over the bottom of the pages.
 */
public abstract class Carousel<T> extends RelativeLayout {

    /**
     * Time each page stays before the next one when playing.
     */
    private static final long PLAY_DELAY = 3000;

    private final ViewPager pager;

    private final LinearLayout indicators;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected final List<T> items = new ArrayList<>();

    private OnCarouselItemListener<T> onCarouselItemListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pageCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        indicators.setGravity(Gravity.CENTER);
        View indicatorLayout = indicatorLayout(indicators);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * Shows these items from the first page on.
     */
    public void setItemList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pageView(position);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicators.removeAllViews();
        int count = pageCount();
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            dot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            indicators.addView(indicator(dot));
        }
        selectIndicator(0);
        play();
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> onCarouselItemListener) {
        this.onCarouselItemListener = onCarouselItemListener;
    }

    /**
     * Hands the item to the listener; what it throws is only printed.
     */
    protected void onItemClick(T item) {
        if (onCarouselItemListener != null) {
            try {
                onCarouselItemListener.onCarouselItemClick(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract int pageCount();

    protected abstract View pageView(int page);

    /**
     * Sets up the row that holds the dots; returns the view to place over the pages.
     */
    protected abstract View indicatorLayout(LinearLayout view);

    /**
     * Sets up one dot; returns the view to add to the row.
     */
    protected abstract View indicator(View view);

    protected abstract int indicatorOff();

    protected abstract int indicatorOn();

    /**
     * Whether the pages advance by themselves.
     */
    protected abstract boolean isPlay();

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            indicators.getChildAt(i).setBackgroundResource(i == position ? indicatorOn() : indicatorOff());
        }
    }

    private void play() {
        handler.removeCallbacks(next);
        if (isPlay() && pageCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnCarouselItemListener<T> {
        void onCarouselItemClick(T item) throws Exception;
    }
}
