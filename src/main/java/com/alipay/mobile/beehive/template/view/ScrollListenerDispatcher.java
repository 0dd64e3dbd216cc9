/*
 * Forwards both AbsListView scroll callbacks, with their arguments unchanged, to each listener in
 * the list view's scrollListenerList, in iteration order.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.widget.AbsListView;

import com.alipay.android.hackbyte.ClassVerifier;

final class ScrollListenerDispatcher implements AbsListView.OnScrollListener {

    final BosomPullRefreshListView listView;

    ScrollListenerDispatcher(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // A null list drops the event, as an empty one does; the list is read on every call, so
        // listeners added later receive later events.
        if (listView.scrollListenerList != null) {
            for (AbsListView.OnScrollListener scrollListener : listView.scrollListenerList) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same null rule and order as for state changes.
        if (listView.scrollListenerList != null) {
            for (AbsListView.OnScrollListener scrollListener : listView.scrollListenerList) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
