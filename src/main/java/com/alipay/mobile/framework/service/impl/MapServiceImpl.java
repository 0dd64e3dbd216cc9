/*
 * Implements MapService by creating map views from the map widget implementation classes and by
 * measuring the distance between two points with the AMap utility. The lifecycle hooks do nothing,
 * and each view getter builds a new instance on every call with no caching.
 */
package com.alipay.mobile.framework.service.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.widget.impl.APMapViewImpl;
import com.alipay.mobile.map.widget.impl.APSendMapViewImpl;
import com.alipay.mobile.map.widget.impl.APShareMapViewImpl;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 高德Map相关功能Service
 */
public class MapServiceImpl extends MapService {

    public MapServiceImpl() {
        // Never runs; only references ClassVerifier for class verification
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        
    }

    @Override
    protected void onDestroy(Bundle bundle) {
        
    }

    @Override
    public View getMapView(Context context) {
        return new APMapViewImpl(context);
    }

    /**
     * The attributes are passed through so the view can be inflated from an XML layout.
     */
    @Override
    public View getMapView(Context context, AttributeSet attrs) {
        return new APMapViewImpl(context, attrs);
    }

    @Override
    public View getSendMapView(Context context) {
        return new APSendMapViewImpl(context);
    }

    @Override
    public View getShareMapView(Context context) {
        return new APShareMapViewImpl(context);
    }

    /**
     * Both LatLonPoint values are converted into AMap LatLng objects, latitude first and then
     * longitude, and AMapUtils gives the straight-line distance between them; a null point throws
     * NullPointerException.
     */
    @Override
    public float calculateDistance(LatLonPoint startPoint, LatLonPoint end) {
        LatLng latLng = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng end2 = new LatLng(end.getLatitude(), end.getLongitude());
        return AMapUtils.calculateLineDistance(latLng, end2);
    }
}
