/*
 * Handles a click on the six-digit password box: it passes whether exactly six characters are
 * entered to setOnShowEnableOk, then makes sure the safe edit text has focus and its safe keyboard
 * is shown.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;

final class SixNumberPwdClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View arg0) {
		APSafeEditText apet = (APSafeEditText) this.box.editText;
		String s = apet.getSafeText().toString();
		apet.setOnShowEnableOk(s.length() == 6);
		View view = this.box.getFocusedChild();
		if (view != null) {
			if (!view.equals(apet)) {
				apet.requestFocus();
				// requestFocus can fail, so the keyboard is only shown once focus actually moved.
				if (apet.isFocused()) {
					apet.showSafeKeyboard();
				}
			} else {
				apet.showSafeKeyboard();
			}
			
		} else {
			this.box.editText.requestFocus();
			// Avoids a second show call when the safe keyboard is already up.
			if (!apet.isSafeKeyboardShowing()) {
				apet.showSafeKeyboard();
			}
		}
	}
	
	final APSixNumberPwdInputBox box;
	
	SixNumberPwdClickListener(APSixNumberPwdInputBox box) {
		super();
		this.box = box;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
