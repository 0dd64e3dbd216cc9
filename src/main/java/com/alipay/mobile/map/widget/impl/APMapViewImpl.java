/*
 * A map view that shows one given point as a marker, or simply centres the camera. The rest of its
 * work forwards to the AMap MapView and the location handling of BaseMapViewImpl. Its lifecycle
 * methods follow the host screen's. onDestroyView stops location updates before destroying the
 * map. mBizType is set to the class name so location requests made by the base class are labelled
 * with it.
 */
package com.alipay.mobile.map.widget.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alipay.mobile.framework.service.OnLocateListener;
import com.alipay.mobile.framework.service.OnSearchListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.widget.APMapView;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * The plain map view of MapService.getMapView: shows a point with its title and address, and the
 * user's own position.
 */
public class APMapViewImpl extends BaseMapViewImpl implements APMapView {

    public APMapViewImpl(Context context) {
        super(context);
        // activate passes this as the location request's biz type. Both constructors set it,
        // because the base class leaves it null.
        mBizType = "APMapViewImpl";
    }

    public APMapViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBizType = "APMapViewImpl";
    }

    @Override
    public void onSaveInstance(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResumeView() {
        // BaseMapViewImpl.onResume forwards to the MapView.
        onResume();
    }

    @Override
    public void onPauseView() {
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // deactivate clears the map's location listener and stops the LBS request first, so later
        // fixes no longer go to a map being destroyed.
        deactivate();
        mMapView.onDestroy();
    }

    @Override
    public void setOnLocateListener(OnLocateListener listener) {
        mOnLocateListener = listener;
    }

    /** This view searches nothing, so it has no results to report. */
    @Override
    public void setOnSearchListener(OnSearchListener listener) {
    }

    @Override
    public void showPointEx(LatLonPointEx point, int zoom) {
        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        // The marker takes the point's title as its title and the point's snippet as its snippet.
        MarkerOptions options = new MarkerOptions().position(latLng).title(point.getTitle()).snippet(point.getSnippet());
        if (point.getIcon() != null) {
            // Without an icon, AMap draws its default marker.
            options.icon(BitmapDescriptorFactory.fromBitmap(point.getIcon()));
        }
        Marker marker = mAMap.addMarker(options);
        // The camera jumps there without animation, centred on the point at the given zoom level.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        // The info window opens only when there is a title, which avoids an empty bubble.
        if (!TextUtils.isEmpty(point.getTitle())) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void moveToLatLng(LatLonPoint point, int zoom) {
        // Only the camera moves here; no marker is added.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), zoom));
    }
}
