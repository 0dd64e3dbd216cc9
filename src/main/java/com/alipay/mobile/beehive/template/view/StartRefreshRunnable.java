/*
 * Runnable that logs and calls the owner's refresh listener onRefresh, reaching the list view
 * directly rather than through the touch handler.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class StartRefreshRunnable implements Runnable {
    final HeaderStretchRefreshListView owner;
    StartRefreshRunnable(HeaderStretchRefreshListView headerStretchRefreshListView) {
        this.owner = headerStretchRefreshListView;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        LoggerFactory.getTraceLogger().debug("HeaderStretchRefreshListView", "startRefresh onRefresh");
        // refreshListener is read when the task runs, not when it is built.
        this.owner.refreshListener.onRefresh();
    }
}
