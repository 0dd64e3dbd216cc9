/*
 * Turns raw touches on a share select view into an onTouchDown callback: only ACTION_DOWN is
 * handled and consumed, while other actions return false and are left unhandled by this listener.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class TouchDownListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		if (this.listener != null) {
    			this.listener.onTouchDown();
    		}
    		// Returns true even without a listener, so the down event is still consumed.
    		return true;
    	}
    	return false;
	}
	
	final APShareSelectDialog.ShareSelectView view;
	final OnTouchDownListener listener;
	
	TouchDownListener(APShareSelectDialog.ShareSelectView view, OnTouchDownListener listener) {
		super();
		this.view = view;
		this.listener = listener;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

}
