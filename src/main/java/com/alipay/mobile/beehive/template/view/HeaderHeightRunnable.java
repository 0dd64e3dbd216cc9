/*
 * Runnable that sets the list view's header image height to the refresh height and requests a
 * layout.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.ViewGroup;

import com.alipay.android.hackbyte.ClassVerifier;

final class HeaderHeightRunnable implements Runnable {
    final HeaderStretchRefreshListView owner;

    HeaderHeightRunnable(HeaderStretchRefreshListView headerStretchRefreshListView) {
        this.owner = headerStretchRefreshListView;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams layoutParams = this.owner.headerImageView.getLayoutParams();
        // Changing the layout params alone does not resize the view until the requestLayout that
        // follows.
        layoutParams.height = this.owner.mDrawableRefreshHeight;
        this.owner.headerImageView.requestLayout();
    }
}
