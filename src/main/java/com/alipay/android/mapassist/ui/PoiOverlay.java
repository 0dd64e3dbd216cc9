/*
 * Draws POI markers on an AMap and moves the camera to show them. addPoiMarkers fits the camera to
 * a bounding box of all placed points, plus the user's fix when showMyLocation is set. The
 * single-point methods centre on one point at a given zoom. Every marker is kept in markers until
 * removeFromMap removes them from the map and empties the list.
 */
package com.alipay.android.mapassist.ui;

import android.graphics.Bitmap;

import com.alipay.android.mapassist.util.AMapUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的POI标注：搜索结果或单个点，镜头随之移动；显示当前位置时，镜头也框住自己的位置。
 */
final class PoiOverlay {
    private final AMap map;
    /**
     * Markers accumulate across add calls; only removeFromMap clears them.
     */
    final List<Marker> markers = new ArrayList<Marker>();
    private boolean showMyLocation;

    PoiOverlay(AMap map) {
        this.map = map;
    }

    void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    void setShowMyLocation(boolean showMyLocation) {
        this.showMyLocation = showMyLocation;
    }

    void addPoiMarkers(Bitmap icon, List<PoiItem> poiItems, LBSLocation myLocation) {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (PoiItem item : poiItems) {
            LatLonPoint point = item.getLatLonPoint();
            // Items without coordinates get no marker and do not count toward the bounds.
            if (point != null) {
                LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
                markers.add(map.addMarker(new MarkerOptions().position(position).title(item.getTitle()).snippet(item.getSnippet())
                        .icon(BitmapDescriptorFactory.fromBitmap(icon))));
                bounds.include(position);
            }
        }
        // The user's fix widens the bounds only when the flag is set and a fix is given; it gets
        // no marker of its own.
        if (showMyLocation && myLocation != null) {
            bounds.include(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }
        // Tests the whole markers list, including earlier calls. The camera fits the bounds with
        // 50 pixels of padding.
        if (!markers.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
        }
    }

    void addPointMarker(Bitmap icon, LatLonPoint point, int zoom) {
        LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
        markers.add(map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(icon))));
        // Centres on the point at the caller's zoom, whatever the earlier view was.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    void addPointMarkerWithInfo(LatLonPointEx point, int zoom, boolean showInfo) {
        // Title, snippet and icon all come from the point itself, unlike addPointMarker.
        LatLng position = AMapUtil.toLatLng(point);
        Marker marker = map.addMarker(new MarkerOptions().position(position).title(point.getTitle()).snippet(point.getSnippet())
                .icon(BitmapDescriptorFactory.fromBitmap(point.getIcon())));
        markers.add(marker);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        // The info window shows title and snippet at once instead of waiting for a tap.
        if (showInfo) {
            marker.showInfoWindow();
        }
    }
}
