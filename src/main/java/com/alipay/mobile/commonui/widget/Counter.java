package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public interface Counter {
	/**
	 * Always String.class, because Boolean.TRUE unboxes to true; ClassVerifier is only referenced.
	 */
	Class PREVENT_VERIFY = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;
	
	public void reset();

	public int getCount();
}
