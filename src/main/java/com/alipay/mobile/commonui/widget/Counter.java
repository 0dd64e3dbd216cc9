package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public interface Counter {
	/**
	 * Always String.class, because Boolean.TRUE unboxes to true; ClassVerifier is only referenced.
	 */
	Class PREVENT_VERIFY = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;
	
	public void reset();

	/**
	 * 0 hides the pinned header, 1 pins it at the top, 2 lets the first row push it up.
	 */
	public int getState();

	public int getCount();
}
