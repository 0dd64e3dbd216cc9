/*
 * On click, opens the map action dialog for the fragment's current location entry, using its
 * longitude, latitude and snippet as read from mCurrLocationData at click time.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.util.MapUtil;

final class PoiListLocationDialogListener implements View.OnClickListener {
    final PoiListFragment fragment;

    PoiListLocationDialogListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // Uses the activity as context and passes longitude before latitude; mCurrLocationData and
        // its point must be non-null when clicked.
        MapUtil.popupActionDialog(this.fragment.getActivity(), this.fragment.mCurrLocationData.getLatLonPoint().getLongitude(), this.fragment.mCurrLocationData.getLatLonPoint().getLatitude(), this.fragment.mCurrLocationData.getSnippet());
    }
}
