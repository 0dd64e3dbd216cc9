package com.alipay.mobile.commonui.widget.keyboard;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Confirm action, run by KeyboardEditorActionListener before the keyboard is dismissed.
 */
public interface KeyboardAction {

	/** Always String.class at runtime; only keeps a reference to ClassVerifier. */
	Class VERIFIER_CLASS = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

	/**
	 * 确认按钮动作
	 */
	public void execute();
}
