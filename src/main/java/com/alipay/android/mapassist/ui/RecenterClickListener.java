/*
 * On a click, moves the main map's camera back to the current device location. It keeps the
 * existing zoom when a camera position exists and falls back to zoom 17 otherwise. Nothing happens
 * until both the map and a location are available.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

final class RecenterClickListener implements View.OnClickListener {
    final MapMainActivity activity;

    RecenterClickListener(MapMainActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onClick(View v) {
        if (this.activity.map != null && this.activity.currentLocation != null) {
            // This check keeps the zoom read below from dereferencing a null camera position.
            if (this.activity.map.getCameraPosition() == null) {
                this.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.activity.currentLocation.getLatitude(), this.activity.currentLocation.getLongitude()), 17.0f));
            } else {
                this.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.activity.currentLocation.getLatitude(), this.activity.currentLocation.getLongitude()), this.activity.map.getCameraPosition().zoom));
            }
        }
    }
}
