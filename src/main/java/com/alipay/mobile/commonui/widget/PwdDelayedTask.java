/*
 * Posted by PwdTextWatcher 100 ms after each edit, it calls the password box's afterInputChanged
 * callback once that delay has passed.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class PwdDelayedTask implements Runnable {
	@Override
	public final void run() {
		this.watcher.box.pwdEdit.getEditableText();
		this.watcher.box.inputListener.afterInputChanged();
	}
	
	final PwdTextWatcher watcher;
	
	PwdDelayedTask(PwdTextWatcher watcher) {
		super();
		this.watcher = watcher;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
