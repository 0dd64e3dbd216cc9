/*
 * Animation listener for the refresh-finish animation: it marks a TopMarginAnimation as running
 * when it starts and as ended when it ends, and at the end triggers the list view's
 * refresh-finished layout step.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.animation.Animation;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class RefreshFinishAnimationListener implements Animation.AnimationListener {

    final BosomPullRefreshListView listView;

    RefreshFinishAnimationListener(BosomPullRefreshListView listView) {
        this.listView = listView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "RefreshFinishAnimationListener onAnimationStart");
        // Only TopMarginAnimation carries the ended flag; other animation types pass through
        // without it.
        if (animation instanceof TopMarginAnimation) {
            ((TopMarginAnimation) animation).setAnimationEnded(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LoggerFactory.getTraceLogger().debug("BosomPullRefreshListView", "RefreshFinishAnimationListener onAnimationEnd");
        if (animation instanceof TopMarginAnimation) {
            ((TopMarginAnimation) animation).setAnimationEnded(true);
        }

        // Runs for every animation type, after the ended flag is set, so the flag already reads
        // true while refreshFinishLayoutAction runs.
        listView.refreshFinishLayoutAction();
    }

}
