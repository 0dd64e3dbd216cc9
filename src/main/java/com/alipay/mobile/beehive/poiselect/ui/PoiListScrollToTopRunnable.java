/*
 * Scrolls the list fragment's list view to its first row. It reaches the fragment through the
 * first-page listener that creates it, and that listener posts it with runOnUiThread.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiListScrollToTopRunnable implements Runnable {
    final PoiListFirstPageListener outerListener;

    PoiListScrollToTopRunnable(PoiListFirstPageListener outerListener) {
        this.outerListener = outerListener;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        this.outerListener.fragment.listView.setSelection(0);
    }
}
