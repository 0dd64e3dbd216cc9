/*
 * Starts the fragment's data loading once the map has finished loading, but only in map mode; in
 * other modes the load event is ignored here.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.amap.api.maps.AMap;

final class PoiListMapLoadedListener implements AMap.OnMapLoadedListener {
    final PoiListFragment fragment;

    PoiListMapLoadedListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onMapLoaded() {
        if (this.fragment.isMapMode()) {
            this.fragment.initData();
        }

    }
}
