package com.alipay.mobile.map.widget;

import android.graphics.Bitmap;

import com.alipay.mobile.framework.service.OnSearchListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

/**
 * Stand-in for the mPaaS map API: the send-location map view of MapService.getSendMapView. The
 * user drags the map under a centre pin; the view reports the address and the POIs around the
 * centre, and can take a screenshot of the map.
 */
public interface APSendMapView {
    void setSearchPOICategory(String category);

    void search(String keywords, int pageNum, int pageSize);

    void search(String keywords, int pageNum);

    void poiAroundSearch(int index);

    void setOnSearchListener(OnSearchListener listener);

    void setOnDragGeocodeListener(OnGeocodeListener listener);

    void setMyLocationIcon(Bitmap bitmap);

    void setOnMapClickListener(OnMapClickListener listener);

    void getMapScreen();

    void setOnGetMapScreenListener(OnGetMapScreenListener listener);

    void moveToLatLng(LatLonPoint point, boolean isAddMarker, boolean isDeleteMarker);

    void stopLocate();

    void setReGeocodeEnable(boolean enable);

    void setPoiSearchEnable(boolean enable);

    void setCenterAnchor(int xPixel, int yPixel);

    void setMyLocationEnabled(boolean isEnable);

    void setAppKey(String appKey);

    void setLimitDistance(double distance, OnOutOfLimitDistanceListener listener);

    interface OnGeocodeListener {
        void onReGeocoded(ReGeocodeResult result);
    }

    interface OnGetMapScreenListener {
        void onGetMapScreened(Bitmap bitmap);
    }

    interface OnOutOfLimitDistanceListener {
        void onOutOfLimitDistance(LatLonPoint point, double distance);
    }

    interface OnMapClickListener {
    }
}
