/*
 * Holds the shared base tag prefix used for storage by the city-select page.
 */
package com.alipay.mobile.beehive.cityselect.util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 
 * @ClassName: Constants
 * @Description: 公共存储类
 * 
 */
public class Constants {
	/**
	 * 存储城市选择页的基础tag
	 */
	public final static String BASE_TAG = "cityselect_";

	/**
	 * Instances carry no state, because BASE_TAG is static.
	 */
	public Constants() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
