/*
 * Runnable that the header touch handler posts 300 ms after a release past refresh height starts
 * the header's animation to refresh height. When run, it logs and calls the refresh listener's
 * onRefresh.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class RefreshDispatchRunnable implements Runnable {
    final HeaderTouchHandler owner;

    RefreshDispatchRunnable(HeaderTouchHandler headerTouchHandler) {
        this.owner = headerTouchHandler;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        LoggerFactory.getTraceLogger().debug("HeaderStretchRefreshListView", "onRefresh");
        this.owner.owner.refreshListener.onRefresh();
    }
}
