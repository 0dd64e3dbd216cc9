package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container for one content view: pulling the content down while it is at its top
 * brings the overview (APOverView) into view. Released once fully shown, it refreshes (the
 * RefreshCallback runs and the overview stays until refreshFinished); released earlier, it slides
 * back (ScrollRunnable). The overview can be pulled as far again as its own height (mMaxMagin).
 */
public class APPullRefreshView extends LinearLayout {

    APOverView mOverView;
    int mMaxMagin;
    private final ScrollRunnable scrollRunnable;
    private final int touchSlop;
    private RefreshCallback refreshListener;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public APPullRefreshView(Context context) {
        this(context, null);
    }

    public APPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mOverView = new APOverView(context);
        addView(mOverView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOverViewMargin(-mOverView.getOverViewHeight());
        scrollRunnable = new ScrollRunnable(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnGlobalLayoutListener(new MaxMarginUpdater(this));
    }

    public void setRefreshListener(RefreshCallback listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the overview slides out of view. */
    public void refreshFinished() {
        refreshing = false;
        mOverView.setState(APOverView.STATE_PULL);
        scrollRunnable.scrollBy(getOverViewMargin() + mOverView.getOverViewHeight());
    }

    private int getOverViewMargin() {
        return ((LayoutParams) mOverView.getLayoutParams()).topMargin;
    }

    private void setOverViewMargin(int margin) {
        LayoutParams params = (LayoutParams) mOverView.getLayoutParams();
        params.topMargin = margin;
        mOverView.setLayoutParams(params);
    }

    /**
     * Moves the overview down by deltaY (up when negative), between hidden and mMaxMagin below its
     * full height. While the user pulls, the prompt tells whether a release would refresh.
     */
    final void moveOverView(int deltaY, boolean byUser) {
        int hidden = -mOverView.getOverViewHeight();
        int margin = Math.max(hidden, Math.min(mMaxMagin, getOverViewMargin() + deltaY));
        setOverViewMargin(margin);
        if (byUser) {
            mOverView.setState(margin >= 0 ? APOverView.STATE_RELEASE : APOverView.STATE_PULL);
        }
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && event.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    return false;
                }
                // The overview follows the finger at half its speed.
                moveOverView((int) ((event.getY() - lastY) / 2), true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (refreshing) {
                    return false;
                }
                if (getOverViewMargin() >= 0) {
                    refreshing = true;
                    mOverView.setState(APOverView.STATE_LOADING);
                    scrollRunnable.scrollBy(getOverViewMargin());
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    scrollRunnable.scrollBy(getOverViewMargin() + mOverView.getOverViewHeight());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
