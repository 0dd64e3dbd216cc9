/*
 * Face-detection hook that runs a SmartImgCutter landmark search on a bitmap and reports the
 * resulting face points to the caller's callback, logging any exception instead of throwing it.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.SmartCut.SmartImgCutter;
import com.alipay.android.phone.falcon.falconlooks.faceData;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.jiuyan.inimage.callback.IFaceDelegate;

final class FaceDetectorDelegate implements IFaceDelegate {
	
	final ImageEditServiceImpl service;
	
	FaceDetectorDelegate(ImageEditServiceImpl service) {
		this.service = service;
		// Never executes; only references ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	public final void detectFace(Bitmap bitmap,
			IFaceDelegate.IDetectCallback callback) {
		try {
			SmartImgCutter smart = new SmartImgCutter();
			// The bitmap's width and height are passed to getFaceLandMarks along with a final 0.
			int maxDetectedFaces = bitmap.getWidth();
			int imgHeight = bitmap.getHeight();
			faceData faceData = smart.getFaceLandMarks(bitmap, maxDetectedFaces, imgHeight,
					0);
			// A null result is reported as null points; if detection throws, the callback is never
			// called.
			callback.onDetectResult(faceData == null ? null : faceData.facepoint);
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().warn("ImageEditServiceImpl", e);
		}
	}
}
