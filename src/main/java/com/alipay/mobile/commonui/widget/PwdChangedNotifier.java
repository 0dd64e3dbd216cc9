/*
 * Posted by SixNumberPwdTextWatcher 100 ms after an edit, it calls the six-digit box's
 * afterInputChanged callback.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PwdChangedNotifier implements Runnable {
	@Override
	public final void run() {
		this.watcher.box.editText.getEditableText();
		// No null check here; the watcher posts this task only when inputListener was non-null at
		// edit time.
		this.watcher.box.inputListener.afterInputChanged();
	}
	
	final SixNumberPwdTextWatcher watcher;
	
	PwdChangedNotifier(SixNumberPwdTextWatcher watcher) {
		super();
		this.watcher = watcher;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
