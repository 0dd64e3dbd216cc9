/*
 * Relays the smile animation's appeared callback to the loading view's own loading listener.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class LoadingAppearedListener implements SmilenceListener {
    final SmilenceLoadingView loadingView;

    LoadingAppearedListener(SmilenceLoadingView smilenceLoadingView) {
        this.loadingView = smilenceLoadingView;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onSmileAppeared() {
        if (this.loadingView.loadingListener != null) {
            this.loadingView.loadingListener.onLoadingAppeared();
            // The first-appeared flag is set only when a listener exists to receive the callback;
            // with no listener, the flag is left as it was.
            this.loadingView.setFirstLoadingAppeared(true);
        }
    }
}
