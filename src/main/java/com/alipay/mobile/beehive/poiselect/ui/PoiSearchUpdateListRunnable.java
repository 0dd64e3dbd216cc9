package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.List;

final class PoiSearchUpdateListRunnable implements Runnable {
    final PoiSearchFragment_ fragment;
    final List items;
    final boolean refresh;

    /**
     * items and refresh are held as given and handed to updateList when run.
     */
    PoiSearchUpdateListRunnable(PoiSearchFragment_ fragment, List items, boolean refresh) {
        this.fragment = fragment;
        this.items = items;
        this.refresh = refresh;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // If the activity is null or finishing or the fragment is detached, the list is not
        // updated.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.isDetached()) {
            PoiSearchFragment_.callSuperUpdateList(this.fragment, this.items, this.refresh);
        }

    }
}
