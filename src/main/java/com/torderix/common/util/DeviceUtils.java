/*
 * Collects device and app facts for the SDK: a per-install ID kept in preferences, the app
 * version, model, API level, Android ID, Wi-Fi state and a root check. The phone, MAC and cell
 * lookups return empty values instead of reading the hardware.
 */
package com.torderix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.UUID;

public class DeviceUtils {

    /**
     * 本机安装标识：首次生成的32位十六进制串，保存在本地
     */
    public static synchronized String getDeviceId(Context context) {
        // synchronized stops two first calls from each generating and storing a different ID.
        SharedPreferences sp = context.getSharedPreferences("bwt_ride_sdk_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            // A UUID's 36 characters minus its four hyphens leave 32 hex digits; apply writes in
            // the background, but the new value is returned at once.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, signals that the package could not be found.
            return "";
        }
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static int getSdkInt(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 不读取电话与网卡标识（需要系统权限），返回空串
     */
    public static String getImei(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 不读取基站信息
     */
    public static String[] getCellInfo() {
        return new String[0];
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when there is no ConnectivityManager or no active network.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isRooted() {
        // True only if an su binary exists at one of these two paths.
        return new File("/system/xbin/su").exists() || new File("/system/bin/su").exists();
    }
}
