package com.alipay.mobile.android.security.upgrade.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Stand-in for the mPaaS upgrade service (registered in the framework's meta-info). The prompt is
 * a plain AlertDialog with the caller's texts and buttons. The upgrade server is not there to ask:
 * checkNewVersion knows of no newer version; downloading and installing a new package is not
 * rebuilt: update only logs the request.
 */
public class UpdateServices {
    private static final String TAG = "UpdateServices";
    private AlertDialog dialog;
    private ClientUpgradeRes retryCache;

    /** The newer version the upgrade server offers, or null. */
    public ClientUpgradeRes checkNewVersion() {
        return null;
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
        LoggerFactory.getTraceLogger().info(TAG, "upgrade not available here: " + url + " (md5 " + md5 + ")");
    }

    public void updateCacheJustForRetry(ClientUpgradeRes res) {
        retryCache = res;
    }

    public void reInitUpdateDialog() {
        dialog = null;
    }
}
