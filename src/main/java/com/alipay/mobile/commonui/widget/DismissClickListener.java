/*
 * Closes the share select dialog it was built with whenever the view it is attached to is clicked;
 * the clicked view itself is ignored.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class DismissClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View arg0) {
		this.dialog.dismiss();
	}
	
	final APShareSelectDialog dialog;
	
	DismissClickListener(APShareSelectDialog dialog) {
		super();
		this.dialog = dialog;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
