/*
 * After each password edit, copies the field's safe text into inputText, reports completion at six
 * or more characters, and schedules a delayed input callback.
 */
package com.alipay.mobile.commonui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PwdTextWatcher implements TextWatcher {
	@Override
	public final void afterTextChanged(Editable arg0) {
		this.box.inputText = this.box.pwdEdit.getSafeText().toString();
		
		// With >= 6, onInputComplete runs again on every later edit that leaves six or more
		// characters, for example at lengths 6, 7 and 8.
		if (this.box.inputText.length() >= 6) {
			this.box.onInputComplete();
		}
		
		// Each edit posts its own task, so three quick edits lead to three callbacks, not one.
		if (this.box.inputListener != null) {
			// call back after input delay
			this.box.pwdEdit.postDelayed(new PwdDelayedTask(this), 100L);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
	final APPwdInputBox box;
	
	PwdTextWatcher(APPwdInputBox box) {
		super();
		this.box = box;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
