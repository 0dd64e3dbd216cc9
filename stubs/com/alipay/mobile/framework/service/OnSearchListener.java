package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

/**
 * Stand-in for the mPaaS map API: receives the POIs a map view found, with their page number.
 */
public interface OnSearchListener {
    void onPoiSearched(List<PoiItem> items, int pageNum);
}
