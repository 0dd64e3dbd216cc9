/*
 * Serves location requests from the platform LocationManager, preferring GPS for high-accuracy
 * requests and the network provider otherwise. The last known fix is replayed at once, and a once
 * request removes its updates at its first fix. A fix that needs an address is reverse-geocoded on
 * a worker thread before the listener gets it on the main thread. With no enabled provider, or a
 * SecurityException, the listener gets onLocationFailed(ERROR_NO_PROVIDER).
 */
package com.alipay.mobile.common.lbs.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mPaaS LBS location service: fixes come from the platform's LocationManager
 * (the last known fix first, then updates every callback interval, or just one for a once
 * request); a request that needs the address gets it from the framework's geocode service. Listeners are
 * called on the main thread; with no enabled provider they get onLocationFailed(ERROR_NO_PROVIDER).
 */
public class LBSLocationManagerServiceImpl extends LBSLocationManagerService {
    private static final String TAG = "LBSLocationManagerServiceImpl";
    public static final int ERROR_NO_PROVIDER = 12;

    private final Context context;
    private final Map<OnLBSLocationListener, LocationListener> running = new HashMap<OnLBSLocationListener, LocationListener>();
    private final Executor worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LBSLocationManagerServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void locationWithRequest(final LBSLocationRequest request, final OnLBSLocationListener listener) {
        stopLocation(listener);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.isHighAccuracy() ? enabled(manager, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                : enabled(manager, LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER);
        if (provider == null) {
            fail(listener);
            return;
        }
        LocationListener updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (request.isOnceLocation()) {
                    stopLocation(listener);
                }
                deliver(request, listener, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            running.put(listener, updates);
            manager.requestLocationUpdates(provider, request.getCallbackInterval(), 0, updates, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                updates.onLocationChanged(last);
            }
        } catch (SecurityException e) {
            LoggerFactory.getTraceLogger().error(TAG, "locationWithRequest", e);
            running.remove(listener);
            fail(listener);
        }
    }

    @Override
    public void stopLocation(OnLBSLocationListener listener) {
        LocationListener updates = running.remove(listener);
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        }
    }

    private static String enabled(LocationManager manager, String first, String second) {
        if (manager.isProviderEnabled(first)) {
            return first;
        }
        return manager.isProviderEnabled(second) ? second : null;
    }

    private void fail(final OnLBSLocationListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationFailed(ERROR_NO_PROVIDER);
            }
        });
    }

    void deliver(final LBSLocationRequest request, final OnLBSLocationListener listener, Location location) {
        final LBSLocation fix = new LBSLocation(location);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isNeedAddress()) {
                    try {
                        GeocodeService geocodeService = (GeocodeService) LauncherApplicationAgent.getInstance()
                                .getMicroApplicationContext().findServiceByInterface(GeocodeService.class.getName());
                        List<ReGeocodeResult> results = geocodeService.reGeocode(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 0f);
                        if (!results.isEmpty()) {
                            fix.setReGeocodeResult(results.get(0));
                        }
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(TAG, "address of the fix", e);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationUpdate(fix);
                    }
                });
            }
        });
    }
}
