/*
 * Runs on the service's executor: it decodes the file at imagePath into a Bitmap, then posts a
 * CallInEditTask carrying it to the service's main-thread Handler.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alipay.mobile.beehive.imageedit.service.ImageEditListener;

/**
 * 在后台读取原图，读完后回到主线程开始编辑
 */
final class EditorActionHandler implements Runnable {

	final ImageEditServiceImpl service;
	final String imagePath;
	final ImageEditListener listener;
	final Bundle params;

	EditorActionHandler(ImageEditServiceImpl service, String imagePath, ImageEditListener listener, Bundle params) {
		this.service = service;
		this.imagePath = imagePath;
		this.listener = listener;
		this.params = params;
	}

	@Override
	public final void run() {
		// A null path and a file that fails to decode both yield null, which callInEdit reports as
		// a cancel.
		Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		service.mainHandler.post(new CallInEditTask(this, bitmap));
	}
}
