/*
 * Forwards the editor's finished bitmap, including null on cancel, to
 * ImageEditServiceImpl.onEditResult together with the holder created for this edit.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.graphics.Bitmap;

import com.jiuyan.inimage.InImageEditor;

/**
 * 编辑器的结果交回服务保存
 */
final class EditResultCallback implements InImageEditor.EditCallback {

	final ImageEditServiceImpl service;
	final ImageEditCallbackHolder holder;

	EditResultCallback(ImageEditServiceImpl service, ImageEditCallbackHolder holder) {
		this.service = service;
		this.holder = holder;
	}

	@Override
	public final void onEditFinished(Bitmap result) {
		service.onEditResult(holder, result);
	}
}
