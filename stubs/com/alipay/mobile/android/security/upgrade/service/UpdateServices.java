package com.alipay.mobile.android.security.upgrade.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the mPaaS upgrade service (registered in the framework's meta-info, created with the
 * application context). checkNewVersion (synchronous: call it off the main thread) asks the upgrade
 * server at the setting "upgrade.server.url" (a Java system property; unset: no server, no newer
 * version) for the newest version and answers it only when it is newer than the app's own
 * versionName. The prompt is a plain AlertDialog with the caller's texts and buttons. update
 * downloads the package and checks its MD5: a matching package is kept as
 * cache/upgrade/&lt;file name&gt; for the system's installer (installing is not done here), another
 * one is dropped.
 */
public class UpdateServices {
    public static final String URL_SETTING = "upgrade.server.url";
    private static final String TAG = "UpdateServices";
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private AlertDialog dialog;
    private ClientUpgradeRes retryCache;

    public UpdateServices(Context context) {
        this.context = context;
    }

    /** The newer version the upgrade server offers, or null. */
    public ClientUpgradeRes checkNewVersion() {
        String url = System.getProperty(URL_SETTING);
        if (url == null) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ClientUpgradeRes res = JSON.parseObject(response.body().string(), ClientUpgradeRes.class);
            String own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return res != null && res.upgradeVersion != null && newer(res.upgradeVersion, own) ? res : null;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().info(TAG, "upgrade check failed: " + e);
            return null;
        }
    }

    /** Whether the dotted version offered is above the own one, part by part ("2.2.0" > "2.1.05"). */
    static boolean newer(String offered, String own) {
        String[] a = offered.split("\\.");
        String[] b = own.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public void alert(Activity activity, Drawable icon, String title, String message,
                      String positiveText, DialogInterface.OnClickListener positiveListener,
                      String negativeText, DialogInterface.OnClickListener negativeListener,
                      DialogInterface.OnKeyListener keyListener, boolean cancelable, Bundle params) {
        dialog = new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnKeyListener(keyListener)
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    public void update(String url, String md5, boolean silent, Bundle params) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerFactory.getTraceLogger().info(TAG, "download failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                response.close();
                String got;
                try {
                    got = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
                } catch (Exception e) {
                    throw new IOException(e);
                }
                if (!response.isSuccessful() || !got.equalsIgnoreCase(md5)) {
                    LoggerFactory.getTraceLogger().info(TAG, "package dropped, MD5 " + got + " is not " + md5 + ": " + url);
                    return;
                }
                File file = new File(context.getCacheDir(), "upgrade/" + url.substring(url.lastIndexOf('/') + 1));
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                LoggerFactory.getTraceLogger().info(TAG, "package " + params.getString("update_version") + " ready to install: " + file);
            }
        });
    }

    public void updateCacheJustForRetry(ClientUpgradeRes res) {
        retryCache = res;
    }

    public void reInitUpdateDialog() {
        dialog = null;
    }
}
