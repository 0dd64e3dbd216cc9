/*
 * Wraps a call to the list fragment's getKeyWordToSearch in a Runnable so it can be handed to code
 * that runs tasks later; the fragment is the only state held.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiListKeywordRunnable implements Runnable {
    final PoiListFragment fragment;

    PoiListKeywordRunnable(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        this.fragment.getKeyWordToSearch();
    }
}
