/*
 * Runs 100 ms after an edit in the six-digit box and calls onInputChange only when currentText
 * differs from the last reported text.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PwdValueChangedRunnable implements Runnable {
	@Override
	public final void run() {
		if (!this.watcher.box.currentText.equals(this.watcher.box.lastText)) {
			// Recording the text before the callback means two tasks seeing the same final text
			// produce just one notification.
			this.watcher.box.lastText = this.watcher.box.currentText;
			this.watcher.box.editText.getEditableText();
			this.watcher.box.changeListener.onInputChange();
		}
	}
	
	final SixNumberPwdTextWatcher watcher;
	
	PwdValueChangedRunnable(SixNumberPwdTextWatcher watcher) {
		super();
		this.watcher = watcher;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
