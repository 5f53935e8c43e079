// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), not served: a RecyclerView with header views above the adapter's rows, pull-to-refresh and load-more callbacks.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub draws no refresh header and no loading footer. A pull refreshes
 * only when the touch is released, with nothing shown while dragging. refreshComplete and
 * loadMoreComplete only clear the flags, where the library also hides those views.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header i has view type HEADER_TYPE + i, far from the small or resource-id types adapters use.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Where a touch went down while the list was at its top, or -1.
     */
    private float pullStartY = -1;
    private final float pullDistance;

    /**
     * The callers' adapters report only whole-list changes (notifyDataSetChanged).
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        // Only whole-list changes are passed on here. The library's observer also forwards item
        // range inserts, removals and moves.
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    /**
     * Adds a view above the adapter's rows, below the headers added before it.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        spanHeaders();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the top and asks the listener for fresh data.
     */
    public void refresh() {
        if (loadingListener != null) {
            refreshing = true;
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(observer);
        }
        wrapAdapter = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapAdapter);
        spanHeaders();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeaders();
    }

    /**
     * In a grid each header takes a whole row; the rows keep the spans the grid gave them.
     */
    private void spanHeaders() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
        if (rows instanceof HeaderSpans) {
            return;
        }
        grid.setSpanSizeLookup(new HeaderSpans() {
            @Override
            public int getSpanSize(int position) {
                return position < headers.size() ? grid.getSpanCount() : rows.getSpanSize(position - headers.size());
            }
        });
    }

    private abstract static class HeaderSpans extends GridLayoutManager.SpanSizeLookup {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /**
     * Asks for the next page once the last row is on screen.
     */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || wrapAdapter == null
                || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        int last;
        if (layout instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int p : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /**
     * A drag down by pullDistance that starts and ends with the list at its top refreshes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = canScrollVertically(-1) ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullStartY >= 0 && pullRefreshEnabled && !refreshing && !canScrollVertically(-1)
                        && event.getY() - pullStartY > pullDistance) {
                    refresh();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The headers, then the user's adapter's rows, whose positions it sees without the headers.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        private boolean isHeader(int viewType) {
            return viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size();
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isHeader(viewType)) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View header = headers.get(viewType - HEADER_TYPE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
