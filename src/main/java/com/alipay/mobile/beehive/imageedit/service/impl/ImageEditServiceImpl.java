/*
 * Runs one edit in three hops. editImage queues an EditorActionHandler on a single worker thread
 * to decode the source. The bitmap comes back on the main thread to callInEdit, which opens the
 * editor, and the editor's result reaches onEditResult through EditResultCallback. A failed
 * decode, a null result or a write error each end in notifyImageEdit with cancel true on the
 * ImageEditCallbackHolder made for that edit. A saved JPEG ends with cancel false and its details.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.beehive.imageedit.modle.ImageInfo;
import com.alipay.mobile.beehive.imageedit.service.ImageEditListener;
import com.alipay.mobile.beehive.imageedit.service.ImageEditParam;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.jiuyan.inimage.InImageEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片编辑服务：读取原图，交给编辑器编辑(涂鸦或裁切)，保存结果并回调
 */
public class ImageEditServiceImpl {
	private static final String TAG = "ImageEditServiceImpl";

	private final Context context;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single worker, so queued decodes run one after another in submission order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public ImageEditServiceImpl(Context context) {
		// Only the application context is kept, so the Activity passed in is not held.
		this.context = context.getApplicationContext();
	}

	/**
	 * 编辑图片
	 *
	 * @param params ImageEditParam.KEY_IMAGE_PATH 图片路径, KEY_EDIT_TYPE 编辑类型, BUSINESS_ID 业务id
	 * @param listener 结果回调(主线程)
	 */
	public void editImage(Bundle params, ImageEditListener listener) {
		String imagePath = params.getString(ImageEditParam.KEY_IMAGE_PATH);
		LoggerFactory.getTraceLogger().info(TAG, "editImage: " + imagePath);
		executor.execute(new EditorActionHandler(this, imagePath, listener, params));
	}

	/**
	 * 原图读取后在主线程调用，图片读取失败时 bitmap 为 null
	 */
	void callInEdit(String imagePath, Bitmap bitmap, ImageEditListener listener, Bundle params) {
		ImageEditCallbackHolder holder = new ImageEditCallbackHolder(listener, imagePath);
		// A null bitmap is reported as a cancel with no image, and the editor is not opened.
		if (bitmap == null) {
			LoggerFactory.getTraceLogger().warn(TAG, "can't decode " + imagePath);
			holder.notifyImageEdit(true, null);
			return;
		}
		// Without an edit type, doodle mode is used.
		int editType = params.getInt(ImageEditParam.KEY_EDIT_TYPE, ImageEditParam.EDIT_TYPE_DOODLE);
		InImageEditor.edit(context, bitmap, editType, new FaceDetectorDelegate(this),
				new EditResultCallback(this, holder));
	}

	/**
	 * 保存编辑结果，result 为 null 表示取消编辑
	 */
	void onEditResult(ImageEditCallbackHolder holder, Bitmap result) {
		if (result == null) {
			holder.notifyImageEdit(true, null);
			return;
		}
		File dir = new File(context.getCacheDir(), "imageedit");
		// Each result gets a new file, named by the current millisecond, in the imageedit folder
		// under the cache dir.
		File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = null;
		try {
			// The mkdirs result is not checked; if the folder is missing, opening the stream
			// throws and the edit is reported as cancelled.
			dir.mkdirs();
			out = new FileOutputStream(file);
			// A false return from compress is turned into an IOException, so it takes the same
			// cancel path as a write error.
			if (!result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("compress failed: " + file.getAbsolutePath());
			}
		} catch (IOException e) {
			LoggerFactory.getTraceLogger().warn(TAG, e);
			holder.notifyImageEdit(true, null);
			return;
		} finally {
			// The finally block closes the stream on every path, including the early return in
			// catch.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		ImageInfo info = new ImageInfo();
		info.path = file.getAbsolutePath();
		// Width and height come from the edited bitmap, not the source; rotation is always 0.
		info.width = result.getWidth();
		info.height = result.getHeight();
		info.rotation = 0;
		holder.notifyImageEdit(false, info);
	}
}
