package com.torderix.sdk.core.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取最近一次定位结果；无定位权限或无结果时回调 null
 */
public class LocationHelper {
    private static final LocationHelper instance = new LocationHelper();

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void requestLocation(Activity activity, LocationCallback callback) {
        Location location = null;
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                location = null;
            }
        }
        callback.onLocation(location);
    }
}
