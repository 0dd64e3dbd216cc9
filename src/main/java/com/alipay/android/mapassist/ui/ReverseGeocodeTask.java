/*
 * Reverse-geocodes the activity's selected point through its geocode service and stores the
 * results on the activity. When at least one result comes back, it posts code 3001, for which the
 * handler calls showResult(3).
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;

final class ReverseGeocodeTask implements Runnable {
    final MapAssistActivity activity;

    ReverseGeocodeTask(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void run() {
        try {
            // A GeocodeException or an empty or null result ends the task with no message posted.
            // selectedLatLng must be non-null when run starts.
            this.activity.reGeocodeResults = this.activity.geocodeService.reGeocode(new LatLonPoint(this.activity.selectedLatLng.latitude, this.activity.selectedLatLng.longitude), 0.0f);
            if (this.activity.reGeocodeResults != null && this.activity.reGeocodeResults.size() > 0) {
                this.activity.handler.sendMessage(Message.obtain(this.activity.handler, 3001));
            }
        } catch (GeocodeException e) {
        }
    }
}
