/*
 * Deferred call that applies a place result to the current-location header of PoiListFragment_
 * through its static callSuperAddOrUpdateCurrLocationHeader helper.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.map.model.geocode.PoiItem;

/**
 * addOrUpdateCurrLocationHeader的runnable
 */
final class PoiItemResultTask implements Runnable {
    final PoiListFragment_ fragment;
    final PoiItem poiItem;

    PoiItemResultTask(PoiListFragment_ fragment, PoiItem poiItem) {
        this.fragment = fragment;
        this.poiItem = poiItem;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // The header is updated only while the fragment still has an activity that is not
        // finishing and the fragment is attached; otherwise the result is dropped.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperAddOrUpdateCurrLocationHeader(fragment, poiItem);
        }
    }
}
