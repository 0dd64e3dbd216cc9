/*
 * Keeps one selected view by unselecting the view stored in carRouteView, selecting the clicked
 * view and storing it in its place.
 */
package com.alipay.android.mapassist.ui;

import android.view.View;

final class ViewSelectClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	ViewSelectClickListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// carRouteView is shared with the other selection listeners, so selection moves across
		// views from all of them.
		if (activity.carRouteView != null) {
            activity.carRouteView.setSelected(false);
		}
		view.setSelected(true);
		activity.carRouteView = view;
	}

}
