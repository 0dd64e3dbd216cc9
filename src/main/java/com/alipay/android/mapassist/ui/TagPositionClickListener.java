/*
 * Reselects the point stored as the current-position view's tag. It marks that row as chosen and
 * clears the nearby list's selection. When a tag exists, it becomes selectedLatLng and the camera
 * moves there at the current zoom.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

final class TagPositionClickListener implements View.OnClickListener {
    final MapAssistActivity activity;

    TagPositionClickListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onClick(View v) {
        this.activity.currentPositionView.getRightImageView().setVisibility(View.VISIBLE);
        this.activity.nearbyAdapter.clearSelection();
        // LocateClickListener sets this tag. Before any tag exists, the row is still marked and
        // the list cleared, but the selection and camera stay as they are.
        if (this.activity.currentPositionView.getTag() != null) {
            this.activity.selectedLatLng = (LatLng) this.activity.currentPositionView.getTag();
            this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.activity.selectedLatLng, this.activity.aMap.getCameraPosition().zoom));
        }
    }
}
