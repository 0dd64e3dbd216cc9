/*
 * UI-thread step of a location update: it shows the fragment's locatedCity.city through
 * updateLocatedCityText with true, then makes mLocatedCityGrid clickable.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class LocatedCityTextUpdater implements Runnable {
    final LocatedCityListener listener;

    LocatedCityTextUpdater(LocatedCityListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // locatedCity is read when this runs, not when it is posted, so it shows whatever the
        // listener last wrote.
        this.listener.fragment.updateLocatedCityText(this.listener.fragment.locatedCity.city, true);
        this.listener.fragment.mLocatedCityGrid.setClickable(true);
    }
}
