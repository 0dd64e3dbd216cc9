package com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the multimedia bundle's file helper: the external cache path, directory creation
 * and the check that a path names a readable, non-empty file.
 */
public class FileUtils {

    /** A folder of that name under the app's external cache directory. */
    public static String buildCachePath(String name) {
        Context context = AppUtils.getApplicationContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, name).getAbsolutePath();
    }

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
