package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;

import java.io.File;

/**
 * Stand-in for the multimedia bundle's video paths: recordings go to a folder of the app's files.
 */
public class VideoPaths {
    public static String recordDir = new File(AppUtils.getApplicationContext().getFilesDir(), "video").getAbsolutePath();
}
