/*
 * Obtains one location fix from the AMap location client and hands it to a single pending
 * callback. requestLocation either answers at once from a recent cached fix or configures the
 * client for a one-shot, high-accuracy fix and starts it. The listener saves each successful fix
 * in static fields shared by all instances, then stops the client and calls the pending callback
 * once, passing null on an error code, before clearing it. release destroys the client so the next
 * request builds a new one.
 */
package com.app.shanghai.metro.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    /**
     * Static, so one pending callback is shared by every instance: a new request replaces an
     * earlier one that has not fired, and that earlier caller is never called.
     */
    private static LocationCallback callback;
    /**
     * Wall-clock milliseconds of the last successful fix; with lastLocation it forms the 20-second
     * cache checked in requestLocation.
     */
    private static long lastLocationTime;
    private static AMapLocation lastLocation;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption clientOption = null;

    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix is ignored and the callback stays pending.
            if(null != aMapLocation){

                if (aMapLocation.getErrorCode() == 0) {
                    // Only error code 0 refreshes the cache, so a failure leaves an older good fix
                    // available to later requests.
                    lastLocation = aMapLocation;
                    lastLocationTime = System.currentTimeMillis();
                    if (callback != null) {
                        locationClient.stopLocation();
                        callback.onLocation(aMapLocation);
                        // Clearing after the call means later fixes from the same client only
                        // refresh the cache.
                        callback = null;
                    }
                } else {
                    if (callback != null) {
                        locationClient.stopLocation();
                        // Callers must accept null as the failure result.
                        callback.onLocation(null);
                        callback = null;
                    }
                }
            }
        }
    };

    public void  requestLocation(Context context,LocationCallback cb) {
        callback = cb;
        // A successful fix under 20 s old (1000 * 20 ms) is returned at once and the client is not
        // started; nothing stays pending, so a later fix does not reach the caller again.
        if (System.currentTimeMillis() - lastLocationTime < 1000 * 20 && lastLocation != null) {
            callback = null;
            cb.onLocation(lastLocation);
            return;
        }

        //初始化定位
        if (locationClient ==  null) {
            // The client is created once and kept until release(). Later calls only reset the listener and
            // options.
            locationClient = new AMapLocationClient(context);
        }
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(false);
        //设置定位间隔,单位毫秒
        clientOption.setInterval(10*1000);
        //设置是否返回地址信息
        clientOption.setNeedAddress(true);
        //设置定位超时时间，单位毫秒
        clientOption.setHttpTimeOut(20*1000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(clientOption);

        //启动定位
        locationClient.startLocation();
    }

    /**
     * Same as requestLocation, including the cache shortcut.
     */
    public void startLocation(Context context, LocationCallback cb) {
        requestLocation(context, cb);
    }

    /**
     * The pending callback is left set; the next request creates a fresh client because the field
     * is null.
     */
    public void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    public interface LocationCallback {
        void onLocation(AMapLocation location);
    }
}
