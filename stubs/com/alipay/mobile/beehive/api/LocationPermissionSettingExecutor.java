package com.alipay.mobile.beehive.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the beehive API's location-permission page: opens the system settings page of the
 * app, where the user grants the location permission.
 */
public class LocationPermissionSettingExecutor {

    public void jumpPermissionPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
