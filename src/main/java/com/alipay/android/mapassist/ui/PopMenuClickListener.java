/*
 * Acts on a choice from a list dialog of navigation options for one marker. The chosen item's name
 * is checked against amapName, then showRouteLabel, then every value in mapAppNames. Start
 * coordinates and marker are captured when the dialog is built.
 */
package com.alipay.android.mapassist.ui;

import android.os.Bundle;

import com.alipay.mobile.antui.dialog.AUListDialog;
import com.alipay.mobile.antui.dialog.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.model.LatLonPoint;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Map;

final class PopMenuClickListener implements AUListDialog.OnItemClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	final ArrayList items;
	final Double startLatitude;
	final Double startLongitude;
	final Marker marker;

	PopMenuClickListener(MapMainActivity activity, ArrayList items,
			Double startLatitude, Double startLongitude, Marker marker) {
		this.activity = activity;
		this.items = items;
		this.startLatitude = startLatitude;
		this.startLongitude = startLongitude;
		this.marker = marker;
	}

	@Override
	public final void onItemClick(int i) {
		// Items are matched by display name, not index, so each name must equal the activity's
		// string exactly or the click falls through to the loop.
		if (((PopMenuItem) items.get(i)).getName().equals(activity.amapName)) {
			activity.startNaviApp(activity.amapPackage, startLatitude,
					startLongitude, marker);
		} else if (((PopMenuItem) items.get(i)).getName().equals(
				activity.showRouteLabel)) {
			// The route branch ignores the captured start coordinates. It builds its start from
			// the current location and does nothing when that location is null.
			if(activity.currentLocation != null) {

				LatLonPoint start = new LatLonPoint(activity.currentLocation.getLatitude(),
						activity.currentLocation.getLongitude());
				LatLonPoint end = new LatLonPoint(marker.getPosition().latitude, marker
						.getPosition().longitude);
				Bundle param = new Bundle();
				// Both points go in as serializable LatLonPoint objects. The target place comes
				// from the marker snippet, and the start place comes from startName.
				param.putSerializable("startPoint", start);
				param.putSerializable("targetPoint", end);
				param.putString("startPlace", activity.startName);
				param.putString("targetPlace", marker.getSnippet());
				param.putString("search", "route");
				LauncherApplicationAgent.getInstance().getMicroApplicationContext()
						.startApp("", "20000050", param);
				
			}
		} else {
			// Keys are app ids handed to startNaviApp. The loop does not stop at a match, so if
			// two entries share a display name, both apps are launched.
			for (final Map.Entry<String, String> en : activity.mapAppNames.entrySet()) {
				final String appId = en.getKey();
				final String appName = en.getValue();
				if (((PopMenuItem) items.get(i)).getName().equals(appName)) {
					activity.startNaviApp(appId, startLatitude, startLongitude,
							marker);
				}
			}
		}
	}

}
