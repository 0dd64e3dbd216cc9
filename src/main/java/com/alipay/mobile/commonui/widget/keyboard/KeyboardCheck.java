package com.alipay.mobile.commonui.widget.keyboard;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 判断是否显示安全键盘的接口
 * 
 */
public interface KeyboardCheck {

	/** Always String.class at runtime; only keeps a reference to ClassVerifier. */
	Class VERIFIER_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

	/**
	 * 检查是否应该展示customKeyboard
	 */
	boolean shouldShow();
}
