/*
 * Runnable that shows the keyboard popup at the bottom-left of the root view, skipping when the
 * activity is missing or finishing, either view is missing, or popupShowing is already set.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;
import android.view.Gravity;

import com.alipay.android.hackbyte.ClassVerifier;

final class PopupShower implements Runnable {

	final APKeyboard keyboard;

	PopupShower(APKeyboard keyboard) {
		this.keyboard = keyboard;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		if (keyboard.mActivity == null || keyboard.mActivity.isFinishing() || keyboard.rootView == null || keyboard.keyboardPopup == null || keyboard.popupShowing.get()) {
			return;
		}

		// The flag is set before showing and stays set even if showAtLocation throws, so later
		// runs skip.
		keyboard.popupShowing.set(true);

		try {
			keyboard.keyboardPopup.showAtLocation(keyboard.rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			keyboard.keyboardPopup.update();
		} catch (Exception e) {
			Log.e("safeKeyboard", "popupwindow showAtLocation err:" + e.getMessage());
		}
	}
}
