package com.alipay.mobile.beehive.imageedit.modle;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Mutable holder for one image's path, size and rotation; fields are set directly with no checks.
 */
public class ImageInfo {

	// 图片路径
	public String path;
	//图片宽度
	public int width;
	//图片高度
	public int height;
	// 图片角度
	public int rotation;

	public ImageInfo() {
		// Never executes; only references ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
}
