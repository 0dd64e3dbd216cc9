/*
 * Prepares a model file in app storage and verifies it. CheckFaceModel resolves a directory with
 * getFileDir and copies the asset out of a named bundle with CopyData when the file is missing. It
 * then checks the file with Md5Util and removes it through deleteFile on mismatch, so the next
 * call copies it again. The other helpers read a file into a byte stream and turn a string into a
 * zero-terminated ASCII byte array.
 */
package com.alipay.android.phone.falcon.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FalconFileUtil {
	private static final String TAG = "FalconFileUtil";

	public FalconFileUtil() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	/**
	 * Returns null when no directory resolves, "" when the MD5 check fails or anything throws (the
	 * file is deleted), and the full path otherwise.
	 */
	public static String CheckFaceModel(Context context, String mModelName, String assetsBundleName, String rightMd5){

		String path = "";
		try {
			String modelPath = getFileDir(context);
			if (TextUtils.isEmpty(modelPath)){
				return null;
			}
			File modelDir = new File(modelPath);
			if (!modelDir.exists()) {

				// mkdir creates only the last directory level and its result is ignored; a missing
				// directory makes CopyData throw, which the catch below handles.
				modelDir.mkdir();
			}
			LoggerFactory.getTraceLogger().info(TAG, "modelPath:" + modelDir.getAbsolutePath());
			path = modelPath + File.separator + mModelName;
			if (!fileIsExists(path)) {
				LoggerFactory.getTraceLogger().info(TAG, "path:" + path);
				CopyData(mModelName, modelPath,assetsBundleName);	
			}else {
				LoggerFactory.getTraceLogger().info(TAG, "model exist");
			}
			// The hash is checked even right after copying, so a truncated copy is rejected too.
			if (Md5Util.checkFileMd5(path, rightMd5)) {
				LoggerFactory.getTraceLogger().info(TAG, "check md5 succ:"+rightMd5);

			}else {
				LoggerFactory.getTraceLogger().info(TAG, "md5 md5 fail:"+ rightMd5);
				deleteFile(path);
				path = "";
			}
		} catch (Throwable e) {
			deleteFile(path);
			path = "";
			LoggerFactory.getTraceLogger().error(TAG, e);
		}
		return path;
	}

	public static String getFileDir(Context context) {
		String path = null;
		try {
			File filesDir = context.getFilesDir();
			if (filesDir == null) {
				// Falls back to the cache directory; if both are null, the NullPointerException is
				// caught and null is returned.
				filesDir = context.getCacheDir();
			}
			path = filesDir.getAbsolutePath();
			LoggerFactory.getTraceLogger().info(TAG, "getFileDir = " + path);
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, e);
		}
		return path;
	}

	public static boolean fileIsExists(String filepath) {
		// Any exception, including one from a null path, yields false.
		boolean has = false;
		try {
			File f = new File(filepath);
			if (f.exists()) {
				has = true;		
			}
		} catch (Exception e) {
		}
		return has;
	}
	
	public static void CopyData(String data_name, String getPath, String bundleName) throws IOException {
		
		Resources resource = LauncherApplicationAgent.getInstance().getBundleContext().getResourcesByBundle(bundleName);

		// FileOutputStream truncates an existing file, so this overwrites it; the asset name
		// doubles as the output file name.
		File file_dat = new File(getPath+"/"+data_name);
		InputStream ins_dat = resource.getAssets().open(data_name);
		try {
			FileOutputStream fos_dat = new FileOutputStream(file_dat);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				// Stops on any read result of zero or less, which covers end of stream (-1).
				while ((count = ins_dat.read(buffer)) > 0) {
					fos_dat.write(buffer, 0, count);
				}
				fos_dat.flush();
			} finally {
				fos_dat.close();
			}
		} finally {
			ins_dat.close();
		}
	}

	public static ByteArrayOutputStream toByteArray(String filename)
			throws IOException {
		File f = new File(filename);

		if (!f.exists()) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
		BufferedInputStream in = null;

		try {
			in = new BufferedInputStream(new FileInputStream(f));
			int buf_size = 1024;
			byte[] buffer = new byte[buf_size];
			int len = 0;

			while (-1 != (len = in.read(buffer, 0, buf_size))) {
				bos.write(buffer, 0, len);
			}

			// The finally block closes the input before this returns; closing a
			// ByteArrayOutputStream has no effect, so the returned stream stays usable.
			return bos;
		} catch (Throwable e) {
			Log.e("toStream", e.toString());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Log.e("toStream", "close error");
			}

			bos.close();
		}

		return null;
	}

	public static byte[] convertUnicodeToAscii(String unicodeStr) {

		byte[] dat = null;

		try {
			int n = unicodeStr.length();
			// Unmappable characters are encoded as '?'; one extra last byte holds a 0 terminator,
			// so "ab" becomes {97, 98, 0}.
			byte[] b = unicodeStr.getBytes("US-ASCII");
			dat = new byte[n + 1];

			for (int i = 0; i < n; ++i)
				dat[i] = b[i];

			dat[n] = 0;

		} catch (Exception e) {

			// Null input or any encoding failure yields null.
			return null;
		}

		return dat;
	}

	public static boolean deleteFile(String filePath) {
		boolean delete =false;
		try {
			if (TextUtils.isEmpty(filePath)) {
				return false;
			}

			File f = new File(filePath);
			// The result reports that the file existed; the return value of f.delete() is not
			// checked.
			if (f.exists()) {

				delete =true;
				f.delete();

			} else {
				LoggerFactory.getTraceLogger().error(TAG, "file not Exist");
				delete =false;
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, e);
			delete =false;
		}
		return delete;
	}
}
