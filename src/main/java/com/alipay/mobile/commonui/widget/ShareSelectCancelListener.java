/*
 * Reacts to a finger-down touch by calling the share select dialog's dismissIfShowing.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class ShareSelectCancelListener implements OnTouchDownListener {
	@Override
	public final void onTouchDown() {
		this.dialog.dismissIfShowing();
	}
	
	final APShareSelectDialog dialog;
	
	ShareSelectCancelListener(APShareSelectDialog dialog) {
		super();
		this.dialog = dialog;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
