/*
 * A task that closes the popup window of a CityBladeView when it runs.
 */
package com.alipay.mobile.beehive.cityselect.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class DismissPopupRunnable implements Runnable {
	final CityBladeView bladeView;
	
	DismissPopupRunnable(CityBladeView value) {
		this.bladeView=value;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		// A null popupWindow is skipped, so running before any popup exists does nothing.
		if (bladeView.popupWindow != null)
			bladeView.popupWindow.dismiss();
	}
}
