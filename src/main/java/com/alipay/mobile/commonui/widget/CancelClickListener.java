/*
 * Adapts the notice dialog's negative-button callback to an OnNegativeClickListener, forwarding
 * each onClick to onNegativeClick when a listener was supplied.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;

final class CancelClickListener implements AUNoticeDialog.OnClickNegativeListener {
	@Override
	public final void onClick() {
		// With a null listener the click is a no-op instead of a NullPointerException.
		if (listener != null) {
			this.listener.onNegativeClick();
		}
	}
	
	final APNoticePopDialog dialog;
	final OnNegativeClickListener listener;
	
	CancelClickListener(APNoticePopDialog dialog, OnNegativeClickListener listener) {
		super();
		this.dialog = dialog;
		this.listener = listener;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
