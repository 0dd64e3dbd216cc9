/*
 * Runs when the pop menu's popup window closes: it first notifies the menu's dismiss listener, if
 * any, then removes the menu's overlay view from its content frame.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.widget.PopupWindow;

import com.alipay.android.hackbyte.ClassVerifier;

final class PopMenuDismissListener implements PopupWindow.OnDismissListener {

	@Override
	public final void onDismiss() {
		if (this.menu.dismissListener != null) {
			this.menu.dismissListener.onAction();
		}
		this.menu.contentFrame.removeView(this.menu.overlayView);
	}

	final APPopMenu menu;
	
	PopMenuDismissListener(APPopMenu menu) {
		super();
		this.menu = menu;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
