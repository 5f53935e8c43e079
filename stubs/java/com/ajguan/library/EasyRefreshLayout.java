// Stand-in for EasyRefreshLayout (package com.ajguan.library), not served: a SwipeRefreshLayout around a RecyclerView that calls back to refresh on a pull and to load more when the list is scrolled to its end.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EasyRefreshLayout extends SwipeRefreshLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private EasyEvent easyEvent;
    /**
     * Set while a load-more runs, until loadMoreComplete or closeLoadView.
     */
    private boolean loadingMore;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (easyEvent != null) {
                    easyEvent.onRefreshing();
                }
            }
        });
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkLoadMore(recyclerView);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            checkLoadMore(recyclerView);
                        }
                    }
                });
            }
        }
    }

    private void checkLoadMore(RecyclerView list) {
        if (easyEvent != null && !loadingMore && !isRefreshing() && !list.canScrollVertically(1)) {
            loadingMore = true;
            easyEvent.onLoadMore();
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * The last load-more found nothing; no further one starts until closeLoadView.
     */
    public void loadNothing() {
        loadingMore = true;
    }

    public void closeLoadView() {
        loadingMore = false;
    }
}
