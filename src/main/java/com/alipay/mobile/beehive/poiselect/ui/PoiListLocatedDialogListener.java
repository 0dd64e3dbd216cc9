/*
 * On click, opens the map action dialog for the fragment's located entry, using its longitude,
 * latitude and snippet as read from mLocatedData at click time.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.util.MapUtil;

final class PoiListLocatedDialogListener implements View.OnClickListener {
    final PoiListFragment fragment;

    PoiListLocatedDialogListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // Longitude is passed before latitude, the reverse of LatLonPoint's constructor order;
        // mLocatedData and its point must be non-null by click time.
        MapUtil.popupActionDialog(this.fragment.getContext(), this.fragment.mLocatedData.getLatLonPoint().getLongitude(), this.fragment.mLocatedData.getLatLonPoint().getLatitude(), this.fragment.mLocatedData.getSnippet());
    }
}
