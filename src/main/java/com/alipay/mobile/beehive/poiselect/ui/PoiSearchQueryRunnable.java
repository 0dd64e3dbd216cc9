package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiSearchQueryRunnable implements Runnable {
    final PoiSearchFragment_ fragment;
    final String query;

    /**
     * The query is kept as given and passed to doSearch when run.
     */
    PoiSearchQueryRunnable(PoiSearchFragment_ fragment, String query) {
        this.fragment = fragment;
        this.query = query;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // Skipped without retry if the activity is null or finishing or the fragment is detached.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            PoiSearchFragment_.callSuperDoSearch(this.fragment, this.query);
        }

    }
}
