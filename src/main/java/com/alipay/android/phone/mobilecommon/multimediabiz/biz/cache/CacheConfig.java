/*
 * Picks one cache directory on first request and keeps it for the process: a path built by
 * FileUtils from the MD5 of the device manufacturer when the app may write external storage and it
 * is mounted, otherwise a "multimedia" folder in the app's internal files directory.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.common.PermissionHelper;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.FileUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.mobile.common.utils.MD5Util;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CacheConfig {

    /**
     * Null until the first getCacheDir call and never reset afterwards.
     */
    private static File cacheDir = null;

    // Ensures the cache directory is created only once
    private static AtomicBoolean dirCreated = new AtomicBoolean(false);

    /**
     * 获取Cache路径
     */
    public static File getCacheDir(){
        // Taking the class lock on every call keeps concurrent first calls from choosing the
        // directory twice.
        synchronized (CacheConfig.class) {
            if (cacheDir == null) {
                Context context = AppUtils.getApplicationContext();
                
                // Both conditions are required; if either fails, internal storage is used.
                if (PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    cacheDir = new File(FileUtils.buildCachePath(MD5Util
                        .getMD5String(Build.MANUFACTURER)));
                } else {
                    cacheDir = new File(context.getFilesDir(), "multimedia");
                }
                Logger.d("CacheConfig", "cachePath: "+cacheDir);
                
                // The directory is created at most once per process, and a failed creation is not
                // retried.
                if (dirCreated.compareAndSet(false, true)) {
                    FileUtils.mkdirs(cacheDir);
                }
            }
        }
        return cacheDir;
    }
}
