/*
 * Stateless static helpers for the map screens. They cover a null check on the AMap instance,
 * turning text with line breaks into a styled Spanned, and a blank-string test. They also convert
 * the model coordinate into AMap's LatLng and copy a PoiItem field by field.
 */
package com.alipay.android.mapassist.util;

import android.text.Html;
import android.text.Spanned;

import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

public class AMapUtil {
    
    /**
     * Return true if the map is not null, else return false.
     * @param aMap AMap
     * @return true not null, false null
     */
    public static boolean isMapReady(AMap aMap){
        if (null != aMap) {
            return true;
        } else {
            return false;
        }
    }
    
    public static Spanned toHtmlSpanned(final String htmlText) {
        if (htmlText == null) {
            return null;
        }
        // Newlines become <br /> first because HTML treats a bare newline as whitespace; "a\nb"
        // therefore renders as two lines instead of "a b".
        return Html.fromHtml(htmlText.replace("\n", "<br />"));
    }
    
    public static boolean isEmpty(String src) {
        // Whitespace-only text counts as empty, so "  " returns true just as null does.
        return (src == null || src.trim().length() == 0);
    }
    
    /**
     * Builds a new point from the coordinates so the copy does not share the point object; a null
     * point stays null.
     */
    private static LatLonPoint copyLatLonPoint(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * A null argument throws NullPointerException; no null check is made here.
     */
    public static LatLng toLatLng(LatLonPointEx latLonPoint) {
    	return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
    
    /**
     * A deep copy of the PoiItem.
     * @param poiItem the item to copy
     * @return A copy of the given PoiItem
     */
    public static PoiItem copyPoiItem(PoiItem poiItem) {
        PoiItem newItem = new PoiItem();
        newItem.setAdCode(poiItem.getAdCode());
        newItem.setAdName(poiItem.getAdName());
        newItem.setCityCode(poiItem.getCityCode());
        newItem.setCityName(poiItem.getCityName());
        newItem.setDirection(poiItem.getDirection());
        newItem.setDistance(poiItem.getDistance());
        newItem.setEmail(poiItem.getEmail());
        // Only the three point fields get new objects; every other value is passed from getter to
        // setter as it is.
        newItem.setEnter(copyLatLonPoint(poiItem.getEnter()));
        newItem.setExit(copyLatLonPoint(poiItem.getExit()));
        newItem.setLatLonPoint(copyLatLonPoint(poiItem.getLatLonPoint()));
        newItem.setPoiId(poiItem.getPoiId());
        newItem.setPostcode(poiItem.getPostcode());
        newItem.setProvinceCode(poiItem.getProvinceCode());
        newItem.setProvinceName(poiItem.getProvinceName());
        newItem.setSnippet(poiItem.getSnippet());
        newItem.setTel(poiItem.getTel());
        newItem.setTitle(poiItem.getTitle());
        newItem.setTypeDes(poiItem.getTypeDes());
        newItem.setWebsite(poiItem.getWebsite());
        newItem.setShopID(poiItem.getShopID());
        return newItem;
    }
    
    
}
