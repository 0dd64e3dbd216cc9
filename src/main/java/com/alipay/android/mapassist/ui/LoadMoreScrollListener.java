/*
 * Loads the next page of keyword search results when scrolling stops with the list's last row on
 * screen. It shows the footer, advances the activity's page counter and calls the keyword search
 * again.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.alipay.android.hackbyte.ClassVerifier;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MapAssistActivity activity;

    LoadMoreScrollListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onScrollStateChanged(AbsListView lw, int scrollState) {
        // State 0 is AbsListView's idle state. The page only advances while hasMoreSearchResults
        // is true, so reaching the end after the last page does nothing.
        if (scrollState == 0 && lw.getLastVisiblePosition() == lw.getCount() - 1 && this.activity.hasMoreSearchResults) {
            this.activity.searchFooterView.setVisibility(View.VISIBLE);
            this.activity.searchPage++;
            this.activity.searchByKeyword();
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
