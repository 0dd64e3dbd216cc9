/*
 * Moves the single selection: the view stored in carRouteView is unselected, and the clicked view
 * is selected and stored. This keeps one selected view among all views using these listeners.
 */
package com.alipay.android.mapassist.ui;

import android.view.View;

final class OptionSelectClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	OptionSelectClickListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.carRouteView != null) {
            activity.carRouteView.setSelected(false);
		}
		view.setSelected(true);
		activity.carRouteView = view;
	}

}
