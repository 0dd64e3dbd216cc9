/*
 * Keeps one selected view in the activity: clicking unselects the view stored in carRouteView,
 * selects the clicked view and stores it instead.
 */
package com.alipay.android.mapassist.ui;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	ItemSelectClickListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Null on the first click, before anything has been selected.
		if (activity.carRouteView != null) {
            activity.carRouteView.setSelected(false);
		}
		view.setSelected(true);
		activity.carRouteView = view;
	}

}
