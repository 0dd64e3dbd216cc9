package com.alipay.mobile.framework.service;

import android.content.Context;

import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.util.List;

/**
 * Stand-in for the mPaaS geocode service: POI search (by keywords, or around a point) and reverse
 * geocoding of a point to its address.
 */
public abstract class GeocodeService {

    /** Searches asynchronously; the listener gets the page on the main thread. */
    public abstract void searchpoi(Context context, String appKey, OnPoiSearchListener listener, SearchPoiRequest request);

    /** Reverse-geocodes asynchronously; the listener gets the address on the main thread. */
    public abstract void reverse(LatLonPoint point, float radius, String appKey, OnReGeocodeListener listener);

    /** Reverse-geocodes on the calling thread (not the main one). */
    public abstract List<ReGeocodeResult> reGeocode(LatLonPoint point, float radius, String appKey) throws GeocodeException;

    public List<ReGeocodeResult> reGeocode(LatLonPoint point, float radius) throws GeocodeException {
        return reGeocode(point, radius, null);
    }
}
