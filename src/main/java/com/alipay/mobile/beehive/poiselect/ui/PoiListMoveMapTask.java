package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Holds a coordinate for the center marker of the fragment to use when run later, so the values are fixed
 * when the task is built.
 */
final class PoiListMoveMapTask implements Runnable {
    final PoiListFragment_ fragment;
    final double latitude;
    final double longitude;

    PoiListMoveMapTask(PoiListFragment_ fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // If the activity is null or finishing, or the fragment is detached, the move is dropped
        // and not retried.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            PoiListFragment_.callSuperAddOrUpdateCenterMarker(this.fragment, this.latitude, this.longitude);
        }

    }
}
