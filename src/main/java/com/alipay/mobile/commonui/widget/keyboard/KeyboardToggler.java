/*
 * Runnable that dismisses whichever keyboard is up: it hides the system soft input when
 * systemKeyboardShown is set, and otherwise closes the secure keyboard.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class KeyboardToggler implements Runnable {
	
	final APKeyboard keyboard;

	KeyboardToggler(APKeyboard keyboard) {
		this.keyboard = keyboard;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		if (keyboard.systemKeyboardShown.get()) {
			keyboard.hideSoftInput();
		} else {
			keyboard.closeKeyboard();
		}
	}
}
