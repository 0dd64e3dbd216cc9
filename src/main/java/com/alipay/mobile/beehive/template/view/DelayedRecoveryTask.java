/*
 * Runnable that logs a trace message and then has the owning pull-refresh list view apply its
 * refresh-finished layout; it keeps no state beyond that view.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class DelayedRecoveryTask implements Runnable {

    /**
     * Owning list view, fixed at construction; every run acts on it.
     */
    final BosomPullRefreshListView listView;

    DelayedRecoveryTask(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "DelayRecovery run");

        listView.refreshFinishLayoutAction();
    }
}
