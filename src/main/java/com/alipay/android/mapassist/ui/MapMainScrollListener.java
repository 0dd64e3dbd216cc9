/*
 * Pages the nearby list in the same way as the keyword list's scroll listener. It drives
 * nearbyPage, nearbyFooterView and searchNearby instead, gated by hasMoreNearby.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.alipay.android.hackbyte.ClassVerifier;

final class MapMainScrollListener implements AbsListView.OnScrollListener {
    final MapAssistActivity activity;

    MapMainScrollListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only when scrolling comes to rest (state 0) with the final row visible. The
        // footer is made visible before searchNearby is called for the incremented page.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.activity.hasMoreNearby) {
            this.activity.nearbyFooterView.setVisibility(View.VISIBLE);
            this.activity.nearbyPage++;
            this.activity.searchNearby();
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
