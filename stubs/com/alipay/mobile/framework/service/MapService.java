package com.alipay.mobile.framework.service;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * Stand-in for the mPaaS map service API: makes the map views (plain, send-location and
 * share-location) and measures distances. The app's implementation is MapServiceImpl.
 */
public abstract class MapService {

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    public abstract View getMapView(Context context);

    public abstract View getMapView(Context context, AttributeSet attrs);

    public abstract View getSendMapView(Context context);

    public abstract View getShareMapView(Context context);

    public abstract float calculateDistance(LatLonPoint startPoint, LatLonPoint end);
}
