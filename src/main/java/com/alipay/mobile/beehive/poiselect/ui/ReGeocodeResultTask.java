/*
 * Deferred call that applies a reverse-geocode result and its query string to the located-city
 * header of PoiListFragment_ through its static callSuperAddOrUpdateLocatedCityHeader helper.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * addOrUpdateLocatedCityHeader的runnable
 */
final class ReGeocodeResultTask implements Runnable {
    final PoiListFragment_ fragment;
    final String query;
    final ReGeocodeResult result;

    ReGeocodeResultTask(PoiListFragment_ fragment, String query, ReGeocodeResult result) {
        this.fragment = fragment;
        this.query = query;
        this.result = result;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // The same guard as PoiItemResultTask: the header is only updated while the activity
        // exists, is not finishing, and the fragment is not detached.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperAddOrUpdateLocatedCityHeader(fragment, query, result);
        }
    }
}
