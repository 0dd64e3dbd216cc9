/*
 * Builds behaviour-log click events for the place picker and sends them through the behaviour
 * logger. One event records a keyword search. The other records a place tap with the place's name,
 * address, id, rank, page, monitor data and coordinates.
 */
package com.alipay.mobile.beehive.poiselect.util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.map.model.geocode.PoiItem;

/**
 * 地址选择页面MDAP相关工具类
 */
public class PoiMdapUtil {
    /**
     * Separator placed between longitude and latitude in the POI_XY and USER_POI values.
     */
    public static final String XYTAG = "\\001";

    public PoiMdapUtil() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Logs a search click carrying the raw keyword under KEY_WORD, with ACTION_CODE set to search.
     */
    public static void onSearchBtnClick(String keyword) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("LBS_LOCATION_ACTIVE_135");
        behavor.setUserCaseID("UC-LBS-0");
        behavor.addExtParam("KEY_WORD", keyword);
        behavor.addExtParam("ACTION_CODE", "search");
        LoggerFactory.getBehavorLogger().click(behavor);
    }

    /**
     * A null poiItem logs nothing. Rank and page are logged as their decimal strings, so
     * positionInPage 3 on page 2 gives POI_RANK 3 and POI_PAGE 2.
     */
    public static void onPoiItemClick(PoiItem poiItem, int positionInPage, int page, double userlongitude, double userlatitude) {
        if (poiItem != null) {
            Behavor behavor = new Behavor();
            behavor.setSeedID("LBS_LOCATION_ACTIVE_135");
            behavor.setUserCaseID("UC-LBS-0");
            behavor.addExtParam("POI_NAME", poiItem.getTitle());
            behavor.addExtParam("POI_ADDRESS", poiItem.getSnippet());
            behavor.addExtParam("POI_ID", poiItem.getPoiId());
            behavor.addExtParam("POI_RANK", String.valueOf(positionInPage));
            behavor.addExtParam("POI_PAGE", String.valueOf(page));
            behavor.addExtParam("DT_LOG_MONITOR", poiItem.getDtLogMonitor());
            if (poiItem.getLatLonPoint() != null) {
                // Longitude comes before latitude, joined by XYTAG.
                behavor.addExtParam("POI_XY", poiItem.getLatLonPoint().getLongitude() + XYTAG + poiItem.getLatLonPoint().getLatitude());
            }
            if (poiItem.getLatLonPoint() != null) {
                // The user position is logged only when the place itself has a point, in the same
                // longitude-then-latitude order as POI_XY.
                behavor.addExtParam("USER_POI", userlongitude + XYTAG + userlatitude);
            }
            behavor.addExtParam("ACTION_CODE", "click");
            LoggerFactory.getBehavorLogger().click(behavor);
        }
    }
}
