/*
 * On click, puts the marker's title, snippet and position into a Bundle, asks the launcher's
 * micro-application context to start another app with it, then logs the same values. The marker is
 * fixed in the constructor, so each marker needs its own listener.
 */
package com.alipay.android.mapassist.ui;

import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.model.Marker;

final class MarkerTaxiClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	final Marker marker;
	
	MarkerTaxiClickListener(MapMainActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
	}

	@Override
	public final void onClick(View view) {
		LoggerFactory.getTraceLogger().info("MapMainActivity", "popupActionDialog(mMyLocation.getLongitude(), mMyLocation.getLatitude(),  marker) gototaxi");
		Bundle param = new Bundle();
		// The started app receives these four keys exactly as named here, so renaming any of them
		// changes what it gets.
		param.putString("endName", marker.getTitle());
		param.putString("endAddr", marker.getSnippet());
		param.putDouble("longitude", marker.getPosition().longitude);
		param.putDouble("latitude", marker.getPosition().latitude);
		LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.startApp("100000001", "20000778", param);
		LoggerFactory.getTraceLogger().info("MapMainActivity", 
				"endName = "+marker.getTitle()+" endAddr = "+marker.getSnippet()+" longitude = "
						+ marker.getPosition().longitude+" latitude = "+marker.getPosition().latitude);
	}

}
