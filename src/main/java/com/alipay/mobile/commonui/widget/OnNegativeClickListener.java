package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Listener for negative click event.
 * 
 */
public interface OnNegativeClickListener {
	/**
	 * Always String.class, because Boolean.TRUE unboxes to true; ClassVerifier is only referenced.
	 */
	Class PREVENT_VERIFY = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;
	
	/**
	 * On negative click
	 */
	public void onNegativeClick();
}
