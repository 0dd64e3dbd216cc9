package com.alipay.mobile.commonui.widget.keyboard;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Confirm action. The keyboard reports its confirm to KeyboardActionListener.onAction; nothing
 * in the project implements this one.
 */
public interface KeyboardAction {

	/** Always String.class at runtime; only keeps a reference to ClassVerifier. */
	Class VERIFIER_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

	/**
	 * 确认按钮动作
	 */
	public void execute();
}
