/*
 * Adapts the notice dialog's positive-button callback to
 * APNoticePopDialog.OnClickPositiveListener, forwarding each onClick to the supplied listener.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;

final class ConfirmClickListener implements AUNoticeDialog.OnClickPositiveListener {
	@Override
	public final void onClick() {
		// When no listener was supplied the click does nothing here rather than throwing.
		if (listener != null) {
			listener.onClick();
		}
	}
	
	final APNoticePopDialog dialog;
	final APNoticePopDialog.OnClickPositiveListener listener;
	
	ConfirmClickListener(APNoticePopDialog dialog, APNoticePopDialog.OnClickPositiveListener listener) {
		super();
		this.dialog = dialog;
		this.listener = listener;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
