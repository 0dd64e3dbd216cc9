/*
 * Key listener for the secure keyboard's field that consumes nearly all hardware key events,
 * letting only Back and Menu go on to the system. It also reports the input type, taken from the
 * keyboard's edit text when one is attached.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class KeyboardKeyListener implements KeyListener {
	
	final APKeyboard keyboard;

	KeyboardKeyListener(APKeyboard keyboard) {
		this.keyboard = keyboard;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
		new StringBuilder(" 100 up keycode:").append(keyCode).append("isUseDefault:").append(keyboard.systemKeyboardShown.get());
		// Menu and Back releases return false so they reach default handling; every other key
		// release is consumed.
		return (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_BACK);
	}

	@Override
	public final boolean onKeyOther(View view, Editable editable, KeyEvent event) {
        final int keyCode = event.getKeyCode();
        new StringBuilder(" 100 other keycode:").append(keyCode).append("isUseDefault:").append(keyboard.systemKeyboardShown.get());
		// Every other key event reaching this method is consumed.
		return true;
	}

	@Override
	public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        new StringBuilder(" 100 down keycode:").append(keyCode).append("isUseDefault:").append(keyboard.systemKeyboardShown.get());
		// Back is consumed only when the popup is showing and gets closed here; otherwise false
		// lets Back reach the activity as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyboard.keyboardPopup != null && keyboard.keyboardPopup.isShowing()) {
				keyboard.closeKeyboard();
				return true;
			}
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return true;
	}
	
	@Override
	public final void clearMetaKeyState(View view, Editable content, int states) {
	}

	@Override
	public final int getInputType() {
		// With no field attached, Samsung devices and API 14 or later report the password
		// variation and others report TYPE_NULL; otherwise the field's own input type is passed
		// through.
		if (keyboard.editText == null) {
			if (APKeyboard.isManufacturerOrBrand("samsung")) {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
			return InputType.TYPE_NULL;
		} else {
			return keyboard.editText.getInputType();
		}
	}
}
