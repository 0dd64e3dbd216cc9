package com.alipay.android.phone.mobilecommon.multimediabiz.biz.common;

import android.content.pm.PackageManager;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;

/**
 * Stand-in for the multimedia bundle's permission helper: whether the app holds a permission.
 */
public class PermissionHelper {

    public static boolean hasPermission(String permission) {
        return AppUtils.getApplicationContext().checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
