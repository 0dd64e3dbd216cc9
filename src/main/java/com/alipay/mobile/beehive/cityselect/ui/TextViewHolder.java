/*
 * Holds a single APTextView reference; the no-argument constructor is private, so other classes in
 * the package create it through the byte constructor, whose argument is ignored.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APTextView;

final class TextViewHolder {
	public APTextView textView;

	private TextViewHolder() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	TextViewHolder(byte b) {
		this();
	}
}
