/*
 * Focus listener that, when showKeyboardOnFocus is set, shows the secure keyboard on gaining focus
 * and hides it on losing focus, then forwards the event to any focusChangeListener the field
 * holds.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class SafeEditTextFocusListener implements View.OnFocusChangeListener {

	final APSafeEditText editText;

	SafeEditTextFocusListener(APSafeEditText editText) {
		this.editText = editText;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (editText.showKeyboardOnFocus) {
			if (hasFocus) {
				APSafeEditText.log("onFocusChange showKeyboard" + editText.hashCode());
				editText.onFocusGained();
				editText.showKeyboard();
			} else if (editText.keyboard != null) {
				APSafeEditText.log("onFocusChange hideKeyboard" + editText.hashCode());
				editText.focusLoseTime = System.currentTimeMillis();
				APSafeEditText.log("onFocusChange lose focusLoseTime:" + editText.focusLoseTime);
				editText.onFocusLost();
				editText.hideKeyboard();
			}
		}
		// Forwarding happens whether or not showKeyboardOnFocus is set.
		if (editText.focusChangeListener != null) {
			editText.focusChangeListener.onFocusChange(v, hasFocus);
		}
	}
}
