package com.alipay.mobile.beehive.template.opengles;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class GLViewDimension {

	public static int WIDTH = 320;
	public static int HEIGHT;
	
	/**
	 * Computed once at class load, so WIDTH_BY_2 stays 160 even if WIDTH is changed later.
	 */
	public static int WIDTH_BY_2 = WIDTH / 2;
	public static int HEIGHT_BY_2;

	/**
	 * Pixels per GL unit; 1 until a renderer sets it from its surface size.
	 */
	public static float SAMPLE = 1f;

	public GLViewDimension() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
