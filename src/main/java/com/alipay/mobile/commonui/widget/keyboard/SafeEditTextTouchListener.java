/*
 * Touch listener that shows the secure keyboard on finger release when showKeyboardOnTouch is set,
 * then hands the event to the touch listener held in touchListenerRef.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class SafeEditTextTouchListener implements View.OnTouchListener {

	final APSafeEditText editText;

	SafeEditTextTouchListener(APSafeEditText editText) {
		this.editText = editText;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (editText.showKeyboardOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
			editText.showKeyboard();
			// Below API 11 focus is requested explicitly after showing when the field lacks it.
			if (Build.VERSION.SDK_INT < 11 && !editText.hasFocus()) {
				editText.requestFocus();
			}
		}
		// The held listener's result is returned; with none, false leaves the touch unconsumed so
		// the field handles it normally.
		if (editText.touchListenerRef != null && editText.touchListenerRef.get() != null) {
			final View.OnTouchListener listener = (View.OnTouchListener) editText.touchListenerRef.get();
			if (listener != null) {
				return listener.onTouch(v, event);
			}
		}
		return false;
	}
}
