package com.alipay.mobile.egg;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public enum EggType {
	Image, Gif;

	/**
	 * Runs once for each constant, Image and then Gif, at class initialization.
	 */
	EggType() {
		// Never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
