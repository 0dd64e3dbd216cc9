package com.alipay.mobile.map.widget;

import android.graphics.Bitmap;

import com.alipay.mobile.framework.service.APOnMapLoadedListener;
import com.alipay.mobile.framework.service.OnCameraChangeListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointAvatar;

import java.util.List;

/**
 * Stand-in for the mPaaS map API: the share-location map view of MapService.getShareMapView,
 * showing the user and friends with their avatars.
 */
public interface APShareMapView {
    void onResumeView();

    void setMyAvatar(Bitmap bitmap);

    void setMyAvatar(String url);

    void showPoints(List<LatLonPointAvatar> points);

    void setOnMapClickListener(OnMapClickListener listener);

    void moveToLatLng(LatLonPoint point);

    void moveToLatLng(LatLonPoint point, int zoom);

    void startLocate();

    void stopLocate();

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setAPOnMapLoadedListener(APOnMapLoadedListener listener);

    void setAppKey(String appKey);

    interface OnMapClickListener {
    }
}
