package com.alipay.mobile.map.widget;

import android.os.Bundle;

import com.alipay.mobile.framework.service.OnLocateListener;
import com.alipay.mobile.framework.service.OnSearchListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;

/**
 * Stand-in for the mPaaS map API: the plain map view of MapService.getMapView, which follows its
 * host's life cycle, shows a point and locates the user.
 */
public interface APMapView {
    void onCreateView(Bundle savedInstanceState);

    void onSaveInstance(Bundle outState);

    void onResumeView();

    void onPauseView();

    void onDestroyView();

    void setOnLocateListener(OnLocateListener listener);

    void setOnSearchListener(OnSearchListener listener);

    void showPointEx(LatLonPointEx point, int zoom);

    void moveToLatLng(LatLonPoint point, int zoom);

    interface OnMapClickListener {
        void onMapClick(LatLonPoint point);
    }
}
