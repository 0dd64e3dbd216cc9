package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiSearchRefreshRunnable implements Runnable {
    final PoiSearchFragment_ fragment;

    PoiSearchRefreshRunnable(PoiSearchFragment_ fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // finishRefresh runs only while the activity exists and is not finishing and the fragment is
        // attached; otherwise nothing happens.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            PoiSearchFragment_.callSuperFinishRefresh(this.fragment);
        }

    }
}
