package com.alipay.mobile.framework.service;

import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

/**
 * Stand-in for the mPaaS LBS API: receives one page of GeocodeService.searchpoi, with the page
 * number and the number of pages (items is null when the search failed).
 */
public interface OnPoiSearchListener {
    void onPoiSearched(List<PoiItem> items, int pageNum, int pageCount);
}
