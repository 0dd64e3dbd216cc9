/*
 * Turns an editor action on the secure keyboard's text field into a confirm: when the keyboard
 * accepts the action id and key event, its listener is told first and the keyboard is closed
 * after.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 安全键盘文本框处理事件
 * 
 */
final class KeyboardEditorActionListener implements TextView.OnEditorActionListener {

	final APKeyboard keyboard;
	KeyboardEditorActionListener(APKeyboard keyboard) {
		this.keyboard = keyboard;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the action, so the text view applies no default handling for it.
		if (keyboard.shouldHandleAction(actionId, event)) {
			keyboard.listener.onAction();
			keyboard.closeKeyboard();
			return true;
		} else {
			return false;
		}
	}
}
