/*
 * Runnable that the header touch handler posts 300 ms after the header starts animating back to
 * rest height, the same length as that animation, so the refresh listener's onCancel runs as the
 * header settles.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class CancelDispatchRunnable implements Runnable {
    final HeaderTouchHandler owner;

    CancelDispatchRunnable(HeaderTouchHandler headerTouchHandler) {
        this.owner = headerTouchHandler;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        this.owner.owner.refreshListener.onCancel();
    }
}
