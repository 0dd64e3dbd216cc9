/*
 * Handles a click on a marker's badge. It runs the activity's one-time setup if needed, then opens
 * the action dialog for this marker, using the current location as the start. With no location
 * yet, the click only logs.
 */
package com.alipay.android.mapassist.ui;

import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.amap.api.maps.model.Marker;

final class MarkerBadgeClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	final Marker marker;
	
	MarkerBadgeClickListener(MapMainActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
	}

	@Override
	public final void onClick(View view) {
        // Setup runs on the first click only.
        if (!activity.initialized) {
            activity.initAppList();
            activity.queryCurrentCity();
            // The flag lives on the activity, so later clicks from any badge listener skip setup,
            // not just clicks from this one.
            activity.initialized = true;
        }
        LoggerFactory.getTraceLogger().info("MapMainActivity", "popupActionDialog(mMyLocation.getLongitude(), mMyLocation.getLatitude(),  marker) badge");
        // The dialog takes longitude before latitude. Without a location fix there is no start
        // point, so nothing opens.
        if (activity.currentLocation != null) {
            activity.popupActionDialog(activity.currentLocation.getLongitude(), activity.currentLocation.getLatitude(),
                    marker);
        } else {
            LoggerFactory.getTraceLogger().info("MapMainActivity", "popupActionDialog(mMyLocation.getLongitude(), mMyLocation.getLatitude(),  marker) badge mMyLocation!=null");
        }
	}

}
