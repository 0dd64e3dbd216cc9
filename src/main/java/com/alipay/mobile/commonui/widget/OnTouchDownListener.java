/*
 * Callback for a finger-down touch; TouchDownListener calls it on ACTION_DOWN events and consumes
 * them.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 手指点击监听器
 */
public interface OnTouchDownListener {
	Class PREVENT_VERIFY = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;
	
	/**
	 * 手指点击事件
	 */
	public void onTouchDown();
}
