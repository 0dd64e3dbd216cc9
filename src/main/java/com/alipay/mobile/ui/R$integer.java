package com.alipay.mobile.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public final class  R$integer {
	
	/**
	 * A compile-time constant, copied into readers; they need rebuilding after a change.
	 */
	public static final int default_circle_indicator_orientation = 621674496;

	public R$integer() {
		// Never runs, yet keeps the ClassVerifier reference compiled in.
		if(Boolean.FALSE)
			Log.v("hackbyte ", ClassVerifier.class.toString());
	}
}
