/*
 * Reacts to map camera moves for the place picker. While the camera moves, it keeps the centre
 * marker on the map centre. When a move finishes at a new target, it records that position in the
 * fragment. It then either re-arms the query flag or stores the new centre and queues a nearby
 * search through QueryNearbyTask.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.util.MicroServiceUtil;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * 地图位置改变监听
 * 地图位置发生变化时，更新中心点标记并查询附近的位置
 */
final class CameraChangeListener implements AMap.OnCameraChangeListener {
    final PoiListFragment fragment;

    CameraChangeListener(PoiListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // Fires repeatedly during a move, so it only repositions the marker; all querying waits
        // for onCameraChangeFinish.
        fragment.addOrUpdateCenterMarker(cameraPosition.target.latitude,
                cameraPosition.target.longitude);
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 仅在目标位置变化时处理
        if (cameraPosition != null && (fragment.lastCameraPosition == null || !cameraPosition.target.equals(fragment.lastCameraPosition.target))) {
            fragment.lastCameraPosition = cameraPosition;
            fragment.addOrUpdateCenterMarker(cameraPosition.target.latitude, cameraPosition
                    .target.longitude);
            // A false isNeedQueryPOI makes this one finished move skip the query and set the flag
            // back to true, so only the next distinct move triggers a search.
            if (!fragment.isNeedQueryPOI) {
                fragment.isNeedQueryPOI = true;
            } else {
                // The centre is written to the fragment before the task is submitted, because
                // QueryNearbyTask and the check below read latitude and longitude from there.
                fragment.latitude = cameraPosition.target.latitude;
                fragment.longitude = cameraPosition.target.longitude;
                MicroServiceUtil.getMicroService(TaskScheduleService.class).acquireExecutor(TaskScheduleService.ScheduleType.URGENT)
                        .submit(new QueryNearbyTask(this));
                // 地图中心与搜索结果位置不同时，重置搜索数据源
                if (fragment.mSearchLoadData != null && fragment.mSearchLoadData.mSearchItem != null && (fragment.mSearchLoadData.mSearchItem.getLatLonPoint().getLatitude() != fragment.latitude || fragment.mSearchLoadData.mSearchItem.getLatLonPoint().getLongitude() != fragment.longitude)) {
                    fragment.mSearchLoadData = null;
                    fragment.adapter.setKeyword(null);
                }
            }
        }
    }
}
