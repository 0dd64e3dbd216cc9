/*
 * Wraps a call to the search fragment's getKeyWordToSearch in a Runnable so it can be handed to
 * code that runs tasks later; the fragment is the only state held.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiSearchKeywordRunnable implements Runnable {
    final PoiSearchFragment searchFragment;

    PoiSearchKeywordRunnable(PoiSearchFragment fragment) {
        this.searchFragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        this.searchFragment.getKeyWordToSearch();
    }
}
