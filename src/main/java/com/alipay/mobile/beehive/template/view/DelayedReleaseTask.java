/*
 * Runnable that completes a refresh on the owning list view in order: apply the refresh-finished
 * layout, play sound 2 if the first loading animation has appeared, then notify the refresh
 * listener.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class DelayedReleaseTask implements Runnable {

    final BosomPullRefreshListView listView;

    DelayedReleaseTask(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "DelayInvokeRelease run");

        listView.refreshFinishLayoutAction();

        // 播放刷新完成提示音
        if (listView.loadingView.isFirstLoadingAppeared()) {
            listView.soundPlay(2);
        }

        // The listener is optional; when it is null, the layout and sound steps still run and only
        // the callback is skipped.
        if (listView.refreshListener != null) {
            LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "onLoadingFinished");
            listView.refreshListener.onLoadingFinished();
        }
    }
}
