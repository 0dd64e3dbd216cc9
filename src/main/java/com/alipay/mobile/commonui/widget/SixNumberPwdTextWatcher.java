/*
 * After each edit of the six-digit box, copies the safe text into both currentText and inputText,
 * passes its length to setPointView, and fires onInputComplete at exactly six characters. It then
 * posts a PwdChangedNotifier and a PwdValueChangedRunnable, each 100 ms later, for whichever of
 * the two listeners is set.
 */
package com.alipay.mobile.commonui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;

final class SixNumberPwdTextWatcher implements TextWatcher {
	@Override
	public final void afterTextChanged(Editable arg0) {
		String s = ((APSafeEditText) this.box.editText).getSafeText().toString();
		this.box.currentText = s;
		this.box.inputText = s;
		this.box.setPointView(s.length());
		
		// With == 6, deleting to five and retyping fires completion again, while a seventh
		// character would not.
		if (this.box.inputText.length() == 6) {
			this.box.onInputComplete();
		}
		
		if (this.box.inputListener != null) {
			// call back after input delay
			this.box.editText.postDelayed(new PwdChangedNotifier(this), 100L);
		}
		
		if (this.box.changeListener != null) {
			// call back after input delay
			this.box.editText.postDelayed(new PwdValueChangedRunnable(this), 100L);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
	final APSixNumberPwdInputBox box;
	
	SixNumberPwdTextWatcher(APSixNumberPwdInputBox box) {
		super();
		this.box = box;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
