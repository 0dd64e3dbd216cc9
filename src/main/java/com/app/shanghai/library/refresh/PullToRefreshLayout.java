package com.app.shanghai.library.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull down to refresh its list; reaching the end of the list loads more (when allowed). The
 * listener's work ends with finishRefresh / finishLoadMore.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    private RefreshListener refreshListener;
    private boolean canLoadMore;
    private boolean loadingMore;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the refresh and runs it (after the current message, so that a listener set next is there). */
    public void autoRefresh() {
        setRefreshing(true);
        post(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && canLoadMore && !loadingMore && !isRefreshing() && refreshListener != null) {
            loadingMore = true;
            refreshListener.onLoadMore();
        }
    }
}
