/*
 * Runs the nearby-place query for the map centre that CameraChangeListener stored. It asks for the
 * result footer to be shown, then clears the current-location header when that centre differs from
 * the last located position.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 查询附近
 */
final class QueryNearbyTask implements Runnable {
    final CameraChangeListener cameraListener;

    QueryNearbyTask(CameraChangeListener cameraListener) {
        this.cameraListener = cameraListener;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void run() {
        // 查询地图中心位置附近的地点
        cameraListener.fragment.queryNearbyLocationsAndShowFooter(true);
        // 地图中心不是当前定位位置时，更新定位头部
        if (cameraListener.fragment.currlocation != null && (cameraListener.fragment.currlocation.getLatitude() != cameraListener.fragment.latitude || cameraListener.fragment.currlocation.getLongitude() != cameraListener.fragment.longitude)) {
            cameraListener.fragment.addOrUpdateCurrLocationHeader(null);
        }
    }
}
