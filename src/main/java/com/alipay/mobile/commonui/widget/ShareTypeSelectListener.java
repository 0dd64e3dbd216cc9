/*
 * Receives the share type chosen in the dialog's view, passes it to the dialog's own share
 * listener when one is set, and dismisses the dialog whether or not a listener was set.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class ShareTypeSelectListener implements OnShareTypeListener {
	@Override
	public final void onShareType(int shareType) {
		if (this.dialog.shareListener != null) {
			this.dialog.shareListener.onShareType(shareType);
		}
		
		this.dialog.dismiss();
	}
	
	final APShareSelectDialog dialog;
	
	ShareTypeSelectListener(APShareSelectDialog dialog) {
		super();
		this.dialog = dialog;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

}
