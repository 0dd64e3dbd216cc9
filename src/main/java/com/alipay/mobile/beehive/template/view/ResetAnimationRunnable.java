/*
 * Wraps starting a given reset animation on the owner's header image in a Runnable, so the start
 * can be posted to run later.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class ResetAnimationRunnable implements Runnable {
    final HeaderStretchRefreshListView owner;
    final HeaderStretchRefreshListView.ResetAnimation animation;

    ResetAnimationRunnable(HeaderStretchRefreshListView headerStretchRefreshListView, HeaderStretchRefreshListView.ResetAnimation resetAnimation) {
        this.owner = headerStretchRefreshListView;
        this.animation = resetAnimation;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // headerImageView is read from the owner when the task runs, not when it is built; the
        // animation's target height and duration were fixed when it was created.
        this.owner.headerImageView.startAnimation(this.animation);
    }
}
