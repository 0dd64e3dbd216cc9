/*
 * Dials the telephone number of the fragment's current location entry when the bound view is
 * clicked, passing the fragment's activity and that entry's tel value to PhoneUtil.call.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.util.PhoneUtil;

final class PoiListCallClickListener implements View.OnClickListener {
    final PoiListFragment fragment;

    PoiListCallClickListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // mCurrLocationData is read at click time, so it must be set before the view can be
        // clicked.
        PhoneUtil.call(this.fragment.getActivity(), this.fragment.mCurrLocationData.getTel());
    }
}
