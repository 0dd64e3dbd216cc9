package com.alipay.mobile.beehive.imageedit.service;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Keys for an edit request; the value under KEY_EDIT_TYPE is meant to be EDIT_TYPE_DOODLE or
 * EDIT_TYPE_CUT.
 */
public class ImageEditParam {

	//几种编辑的类型： 编辑:1, 裁切:2
	public static final String KEY_EDIT_TYPE = "edittype"; 

	// 编辑图片的路径
	public static final String KEY_IMAGE_PATH = "imagePath";

	// 业务id
	public static final String BUSINESS_ID = "businessId";
	
	// 编辑类型:1
	public static final int EDIT_TYPE_DOODLE = 1; 
	//裁切类型:2
	public static final int EDIT_TYPE_CUT = 2; 

	public ImageEditParam() {
		// Never executes; only references ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
