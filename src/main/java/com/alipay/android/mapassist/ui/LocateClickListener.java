/*
 * Moves the selection to the device's last known location. A click copies myLocation into
 * selectedLatLng and stores it as the current-position view's tag. Only when the point changed
 * does it move the camera at the current zoom and have the activity reset and refresh position
 * state.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

final class LocateClickListener implements View.OnClickListener {
    final MapAssistActivity activity;

    LocateClickListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onClick(View v) {
        if (this.activity.myLocation != null) {
            boolean needMoveMap = true;
            if (this.activity.selectedLatLng != null) {
                // This compares doubles exactly, so tapping again while already on the same
                // location leaves the camera and position state untouched.
                needMoveMap = this.activity.selectedLatLng.latitude != this.activity.myLocation.getLatitude() || this.activity.selectedLatLng.longitude != this.activity.myLocation.getLongitude();
            }
            this.activity.selectedLatLng = new LatLng(this.activity.myLocation.getLatitude(), this.activity.myLocation.getLongitude());
            // TagPositionClickListener later reads this tag back to restore the point.
            this.activity.currentPositionView.setTag(this.activity.selectedLatLng);
            if (needMoveMap) {
                this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.activity.selectedLatLng, this.activity.aMap.getCameraPosition().zoom));
                this.activity.resetPositionState();
                this.activity.onPositionChanged();
            }
        }
    }
}
