/*
 * Runnable that hands the stored bitmap to the owning handler's service through callInEdit, along
 * with the handler's image path, listener and params.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class CallInEditTask implements Runnable {
	
	final EditorActionHandler owner;
	final Bitmap bitmap;
	
	CallInEditTask(EditorActionHandler owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
		// Never executes; only references ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		// The owner's fields are read when the task runs, not when it is built.
		owner.service.callInEdit(owner.imagePath, bitmap, owner.listener,
				owner.params);
	}
}
