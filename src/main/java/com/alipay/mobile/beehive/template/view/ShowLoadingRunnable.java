/*
 * Runnable that makes the list view's loading view visible and then starts its loading animation.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class ShowLoadingRunnable implements Runnable {

    final BosomPullRefreshListView listView;

    ShowLoadingRunnable(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Visibility is set first, so the loading animation starts on a view that is already
        // shown.
        listView.loadingView.setVisibility(View.VISIBLE);
        listView.loadingView.startLoading();
    }
}
