/*
 * Loading-view callback that, when the loading animation appears, checks whether the list view has
 * already finished refreshing, and if so pauses the loading and starts the release animation.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class LoadingAppearListener implements LoadingView.LoadingListener {

    final BosomPullRefreshListView listView;

    LoadingAppearListener(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onLoadingAppeared() {
        // When refreshFinished is false only this log runs, and the loading view is left running.
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "onLoadingAppeared, refreshFinished:" + listView.refreshFinished);

        // 如果完成刷新,暂停loading并触发释放动画
        if (listView.refreshFinished) {
            listView.loadingView.pause();
            listView.invokeReleaseAnimation(true);
        }
    }
}
