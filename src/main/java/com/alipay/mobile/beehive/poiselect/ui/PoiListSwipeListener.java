/*
 * Turns a downward swipe on the list into a refresh. When refresh is allowed and the first row is
 * visible, it blocks further refreshes and shows the footer. It then queries nearby places for the
 * known coordinate, or starts locating when none is known yet.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class PoiListSwipeListener extends OnSwipeTouchListener {
    final PoiListFragment fragment;

    PoiListSwipeListener(PoiListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onSwipeDown() {
        if (this.fragment.canRefresh && this.fragment.listView.getFirstVisiblePosition() == 0) {
            // Cleared before the request starts so repeated swipes do not start more requests.
            this.fragment.canRefresh = false;
            this.fragment.footer.setVisibility(View.VISIBLE);
            // -999999.0 marks a coordinate that is not known yet
            if (this.fragment.longitude != -999999.0 && this.fragment.latitude != -999999.0) {
                this.fragment.queryNearbyLocationsAndShowFooter(false);
            } else {
                // With no coordinate yet, the location result drives the query.
                this.fragment.startLocation();
            }
        }

    }
}
