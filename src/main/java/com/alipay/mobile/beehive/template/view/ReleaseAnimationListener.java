/*
 * Animation listener for the release animation: it keeps a TopMarginAnimation's ended flag in step
 * with the animation and, when the animation ends, starts the loading animation on the list view's
 * loading view.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.animation.Animation;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class ReleaseAnimationListener implements Animation.AnimationListener {

    final BosomPullRefreshListView listView;

    ReleaseAnimationListener(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {

        // Start only clears the ended flag, and only for TopMarginAnimation; repeats do nothing.
        if (animation instanceof TopMarginAnimation){
            ((TopMarginAnimation) animation).setAnimationEnded(false);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "releaseToRefreshAnimListener onAnimationEnd");

        // The flag is set before startLoading, and startLoading runs whatever the animation type.
        if (animation instanceof TopMarginAnimation){
            ((TopMarginAnimation) animation).setAnimationEnded(true);
        }

        // 开始运行loading动画
        listView.loadingView.startLoading();
    }
}
