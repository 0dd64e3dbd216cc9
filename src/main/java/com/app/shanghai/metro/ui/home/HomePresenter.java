/*
 * Drives the metro home screen: it loads banners, icons, metro info and notices from ApiService,
 * caches the banner, icon and info responses in the view's cache, and pushes sorted lists to the
 * HomeView. refreshBanners chooses between replaying that cache through showCachedBanners and
 * calling the four fetch methods. locateAndSearch gets the device position, fetches weather and
 * runs an AMap POI search whose result titles are collected into the shared nearbyStations string.
 * startRunTimePolling then requests run times for those stations on a repeating TimeCountUtil
 * interval and passes each reply through buildRunTimeList before showing it.
 */
package com.app.shanghai.metro.ui.home;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetNoticesRes;
import com.app.shanghai.metro.output.IconRes;
import com.app.shanghai.metro.output.InfoRes;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.StationRunTimeModelRsp;
import com.app.shanghai.metro.output.StationSimpleResponse;
import com.app.shanghai.metro.output.WeatherInfoResp;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.home.contract.HomeView;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends HomeBasePresenter {

    private ApiService dataManager;
    private AppBaseInfoUtil baseInfoUtil;
    /**
     * Comma-separated station titles: locateAndSearch resets and appends to it,
     * startRunTimePolling trims it, and every polling tick reads its current value.
     */
    private String nearbyStations = "";

    /**
     * Package-private; instances are built by HomePresenterFactory with the injected ApiService
     * and AppBaseInfoUtil.
     */
    HomePresenter(ApiService dataManager, AppBaseInfoUtil baseInfoUtil) {
        this.dataManager = dataManager;
        this.baseInfoUtil = baseInfoUtil;
    }

    @Override
    void refreshBanners(boolean fromUser) {

        // Everything below reads the view's cache, so nothing happens while no view is attached.
        if (null != view) {

            String cacheTime = view.getCache().getAsString("cacheTime");
            // times stays 0 when no timestamp is stored, so an existing cached banner response
            // then counts as fresh.
            long times = 0;
            if (!TextUtils.isEmpty(cacheTime))
                times = DateUtil.getElapsedMillis(cacheTime);

            BannerAdRes bannerRes = (BannerAdRes) view.getCache().getAsObject("appBannerResult");
            IconRes iconRes = (IconRes) view.getCache().getAsObject("iconRes");

            // The cache is replayed when banners are cached and either the age limit for this kind
            // of refresh has not passed or there is no network. Example: a user refresh 45000 ms
            // after caching, with network, exceeds 30000 and refetches, while an automatic refresh
            // at the same age stays under 60000 and uses the cache. With no cached banners the
            // fetch branch is always taken.
            if (bannerRes != null && !(fromUser && bannerRes != null && 30 * 1000 < times && view.isNetworkConnected()) && !(!fromUser && 60 * 1000 < times && view.isNetworkConnected())) {
                //缓存未超时（手动刷新30秒，其余60秒）时展示本地缓存
                showCachedBanners();
            } else { //缓存超时，重新请求数据

                // The four requests run independently; each callback updates only its own part of
                // the screen and cache.
                fetchBanners();
                fetchIcons();
                fetchMetroInfo();

                fetchNotices();

            }

        }

    }

    /**
     * Rebuilds the screen from the icon, info and banner responses saved by fetchIcons,
     * fetchMetroInfo and fetchBanners.
     */
    public void showCachedBanners() {

        if (view.getCache() == null || view.getCache().getAsObject("appBannerResult") == null) {
            //本地缓存为空
            view.showMsg("");
            return;
        }

        BannerAdRes bannerRes = (BannerAdRes) view.getCache().getAsObject("appBannerResult");
        IconRes iconRes = (IconRes) view.getCache().getAsObject("iconRes");
        InfoRes infoRes = (InfoRes) view.getCache().getAsObject("metroInfoResult");
        // Icons and info are optional here; each is shown only if it was cached.
        if (null != iconRes) {
            ((HomeView) view).showIcons(iconRes.iconList);
        }
        if (null != infoRes) {
            ((HomeView) view).showMetroInfo(infoRes.infoList);
        }

        ArrayList<BannerAd> popList = new ArrayList<>();
        ArrayList<BannerAd> topList = new ArrayList<>();
        ArrayList<BannerAd> centerAdList = new ArrayList<>();
        ArrayList<BannerAd> centerSpecialList = new ArrayList<>();
        ArrayList<BannerAd> bottomList = new ArrayList<>();
        ArrayList<BannerAd> noticeList = new ArrayList<>();

        // Each banner goes into the first list whose rule it matches, in this order, so a top or
        // pop item is never counted as a notice even if its showType is notice; items matching no
        // rule are dropped.
        for (BannerAd bannerAd : bannerRes.bannerList) {
            if (TextUtils.equals("top", bannerAd.showPosition)) {
                topList.add(bannerAd);
            } else if (TextUtils.equals("pop", bannerAd.showPosition)) {
                popList.add(bannerAd);
            } else if (TextUtils.equals("middle", bannerAd.showPosition) && TextUtils.equals("ad", bannerAd.showType)) {
                centerAdList.add(bannerAd);
            } else if (TextUtils.equals("middle", bannerAd.showPosition) && TextUtils.equals("special", bannerAd.showType)) {
                centerSpecialList.add(bannerAd);
            } else if (TextUtils.equals("special_bottom", bannerAd.showPosition)) {
                bottomList.add(bannerAd);
            } else if (StringUtils.equals("notice", bannerAd.showType)) {
                noticeList.add(bannerAd);
            }
        }


        ((HomeView) view).showTopBanners(topList);
        ((HomeView) view).showPopBanners(popList);
        ((HomeView) view).showCenterBanners(centerAdList);
        ((HomeView) view).showBottomBanners(bottomList);
        ((HomeView) view).showNoticeBanners(noticeList);
        // The special list is passed only when non-empty, while the other five lists are always
        // passed, even empty.
        if (centerSpecialList.size() > 0) {
            ((HomeView) view).showSpecialBanners(centerSpecialList);
        }

    }

    /**
     * Requests home banners of the listed types and, on success, sorts, caches and shows them.
     */
    public void fetchBanners() {

        dataManager.getBanners("home", "banner|ad|special|notice", "",
                new ViewCallback(view) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        handleBanners((BannerAdRes) baseResponse);
                    }

                    @Override
                    protected void onFailure(String errorCode, String errMssg) {
                        view.showMsg(errMssg);
                    }

                    protected void handleBanners(BannerAdRes bannerRes) {
                        if (bannerRes.bannerList != null) {

                            ArrayList<BannerAd> popList = new ArrayList<>();
                            ArrayList<BannerAd> topList = new ArrayList<>();
                            ArrayList<BannerAd> centerAdList = new ArrayList<>();
                            ArrayList<BannerAd> centerSpecialList = new ArrayList<>();
                            ArrayList<BannerAd> bottomList = new ArrayList<>();
                            ArrayList<BannerAd> noticeList = new ArrayList<>();

                            // Uses the same first-match rules as showCachedBanners, so a fresh
                            // load and a cache replay produce the same lists.
                            for (BannerAd bannerAd : bannerRes.bannerList) {
                                if (TextUtils.equals("top", bannerAd.showPosition)) {
                                    topList.add(bannerAd);
                                } else if (TextUtils.equals("pop", bannerAd.showPosition)) {
                                    popList.add(bannerAd);
                                } else if (TextUtils.equals("middle", bannerAd.showPosition) && TextUtils.equals("ad", bannerAd.showType)) {
                                    centerAdList.add(bannerAd);
                                } else if (TextUtils.equals("middle", bannerAd.showPosition) && TextUtils.equals("special", bannerAd.showType)) {
                                    centerSpecialList.add(bannerAd);
                                } else if (TextUtils.equals("special_bottom", bannerAd.showPosition)) {
                                    bottomList.add(bannerAd);
                                } else if (StringUtils.equals("notice", bannerAd.showType)) {
                                    noticeList.add(bannerAd);
                                }
                            }

                            // The sorted lists are stored on the response before it is cached, so
                            // the cached object carries them too.
                            bannerRes.topBannerList = topList;
                            bannerRes.popBannerList = popList;
                            bannerRes.centerBannerList = centerAdList;
                            bannerRes.centerSpecialBannerList = centerSpecialList;

                            view.getCache().remove("appBannerResult");
                            // cacheTime is the timestamp refreshBanners measures cache age from;
                            // it is only rewritten on a successful, non-null banner list, so
                            // failed requests do not reset the age.
                            view.getCache().put("cacheTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                            view.getCache().put("appBannerResult", bannerRes);

                            BannerAdRes bannerAdRes = (BannerAdRes) view.getCache().getAsObject("appBannerResult");
                            ((HomeView) view).showTopBanners(topList);
                            ((HomeView) view).showPopBanners(popList);
                            ((HomeView) view).showCenterBanners(centerAdList);
                            ((HomeView) view).showBottomBanners(bottomList);
                            ((HomeView) view).showNoticeBanners(noticeList);
                            if (centerSpecialList.size() > 0) {
                                ((HomeView) view).showSpecialBanners(centerSpecialList);
                            }

                        } else {
                            // A success without a banner list leaves the cache and its timestamp
                            // untouched.
                            view.showMsg("");
                        }
                    }
                });

    }

    @Override
    void fetchIcons() {
        // Icons are cached under iconRes, the key showCachedBanners reads; a null icon list keeps
        // the earlier cached icons.
        dataManager.getIcons("default",
                new ViewCallback(view) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        handleIcons((IconRes) baseResponse);
                    }

                    @Override
                    protected void onFailure(String errorCode, String errMsg) {
                        view.showMsg(errMsg);
                    }

                    protected void handleIcons(IconRes iconRes) {
                        if (iconRes.iconList != null) {
                            view.getCache().remove("iconRes");
                            view.getCache().put("iconRes", iconRes);
                            ((HomeView) view).showIcons(iconRes.iconList);
                        } else {
                            view.showMsg("");
                        }
                    }
                });

    }

    @Override
    void fetchMetroInfo() {

        dataManager.getMetroInfo("", "1", "3",
                new ViewCallback(view) {

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        handleInfo((InfoRes) baseResponse);
                    }

                    @Override
                    protected void onFailure(String errorCode, String msg) {
                        if (view != null) {
                            view.showMsg(msg);
                        }

                    }

                    // Caches under metroInfoResult for showCachedBanners; the null checks make a
                    // reply that arrives after view is cleared do nothing.
                    protected void handleInfo(InfoRes infoRes) {
                        if (infoRes.infoList != null && view != null) {

                            if (view.getCache() != null) {
                                view.getCache().remove("metroInfoResult");
                                view.getCache().put("metroInfoResult", infoRes);
                            }
                            ((HomeView) view).showMetroInfo(infoRes.infoList);
                        }

                    }

                });

    }

    /**
     * Starts or stops the repeating run-time request for nearbyStations according to the
     * tgIsArrive preference.
     */
    @Override
    void startRunTimePolling() {
        // The preference defaults to true. When it is false, an empty list is shown, a running
        // interval is stopped and no interval is started.
        if (!SharePreferenceUtils.getBoolean("tgIsArrive", true)) {
            TimeCountUtil.cancel();
            ((HomeView) view).showStationRunTimes(new ArrayList<>());
            return;
        }
        // Drops the trailing comma left by locateAndSearch, so "A,B," becomes "A,B"; an empty
        // string is left as is.
        if (nearbyStations.length() > 0 && nearbyStations.substring(nearbyStations.length() - 1, nearbyStations.length()).equals(",")) {
            nearbyStations = nearbyStations.substring(0, nearbyStations.length() - 1);
        }
        // Cancelling first keeps a single interval running when this is called again after a new
        // location search.
        TimeCountUtil.cancel();
        // Each tick reads nearbyStations afresh, so later changes to the field reach the next
        // request without restarting.
        TimeCountUtil.interval(20, new TimeCountUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                dataManager.getStationRunTime(nearbyStations, new ViewCallback(view) {

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        handleRunTime((StationRunTimeModelRsp) baseResponse);
                    }

                    // Failures are ignored and leave the last shown run times in place.
                    @Override
                    protected void onFailure(String errorCode, String msg) {
                    }

                    protected void handleRunTime(StationRunTimeModelRsp runTimeList) {
                        if (view != null) {
                            // The list is replaced only when errCode equals "9999"; any other code
                            // keeps the previous list.
                            if ("9999".equals(runTimeList.errCode)) {
                                ((HomeView) view).showStationRunTimes(buildRunTimeList(runTimeList));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Notices are shown only when errCode is "9999" and, unlike banners, icons and info, are not
     * cached.
     */
    @Override
    void fetchNotices() {
        dataManager.getNotices("", "", "",
                new ViewCallback(view) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        handleNotices((GetNoticesRes) baseResponse);
                    }

                    @Override
                    protected void onFailure(String errorCode, String msg) {
                        if (view != null) {
                            view.showMsg(msg);
                        }
                    }

                    protected void handleNotices(GetNoticesRes res) {
                        if (view != null) {
                            if (TextUtils.equals("9999", res.errCode)) {
                                ((HomeView) view).showNotices(res.noticeList);
                            }
                        }
                    }
                });
    }

    /**
     * Shows weather for the given code when errCode is "9999"; failures are silent, so the
     * previous weather stays.
     */
    @Override
    void fetchWeather(String adcode) {

        dataManager.getWeather(adcode, new ViewCallback(view) {

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                handleWeather((WeatherInfoResp) baseResponse);
            }

            @Override
            protected void onFailure(String errorCode, String msg) {

            }

            protected void handleWeather(WeatherInfoResp result) {
                if ("9999".equals(result.errCode)) {
                    view.showWeather(result.weatherInfo);
                }
            }
        });
    }

    /**
     * Locates the device, saves its city code and position, then fetches weather and starts
     * run-time polling; with a fix, polling starts only from the POI search callback.
     */
    void locateAndSearch() {
        // Reset so titles from an earlier search are not appended to.
        nearbyStations = "";
        LocationHelper locationHelper = new LocationHelper();
        locationHelper.startLocation(view.context(), locateStation -> {
            if (null != locateStation) {
                // Position is stored as "longitude,latitude", longitude first.
                baseInfoUtil.setPosition_city_code(locateStation.getCityCode())//save city code
                        .setPosition_longitude_latitude(locateStation.getLongitude() + "," + locateStation.getLatitude());//save latlog
                fetchWeather(locateStation.getCityCode());
                LatLonPoint latLng = new LatLonPoint(locateStation.getLatitude(), locateStation.getLongitude());
                // No keyword, the second argument as the POI type filter and no city; page size 2
                // and page 0 return at most two results.
                PoiSearch.Query query = new PoiSearch.Query("", "150500", "");
                query.setPageSize(2);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(((HomeView) view).context(), query);
                // Restricts the search to a radius of 2000 around the located point.
                poiSearch.setBound(new PoiSearch.SearchBound(latLng, 2000));
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {
                        // Only result code 1000 reaches startRunTimePolling; other codes start
                        // nothing from this search.
                        if (rCode == 1000) {
                            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                                if (result.getPois() != null && result.getPois().size() > 0) {// 取得第一页的poiitem数据
                                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                                    for (PoiItem poiItem : poiItems) {
                                        nearbyStations = nearbyStations + poiItem.getTitle() + ",";
                                    }

                                }

                                // Polling starts even when no POI was found, then with an empty
                                // station string.
                                startRunTimePolling();
                            }
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem item, int rCode) {

                    }
                });
                poiSearch.searchPOIAsyn();// 异步搜索
            } else {
                // Without a location nearbyStations stays empty, so polling requests run times for
                // "".
                startRunTimePolling();
                // default shanghai
                fetchWeather("021");
            }
        });
    }

    /**
     * Builds at most two entries: favourites first, marked isCollection, then stations from
     * myStationRunTimeModelList not already among the favourites. Example: favourites [A] and
     * stations [A, B, C] give [A, B]; A is skipped as a duplicate and the loop returns before C.
     */
    public List<StationRunTimeModelList> buildRunTimeList(StationRunTimeModelRsp rsp) {
        List<StationRunTimeModelList> list = new ArrayList<>();
        String favouStation = "";
        if (rsp.myCollectionStatRunTime != null && rsp.myCollectionStatRunTime.size() > 0) {
            for (StationRunTimeModelList station : rsp.myCollectionStatRunTime) {
                // Checked before adding, so the list stops at two; with two or more favourites no
                // other station is added.
                if (list.size() > 1) {
                    return list;
                }
                station.isCollection = true;
                list.add(station);
                favouStation = favouStation + station.stationName + ",";
            }
        }
        if (rsp.myStationRunTimeModelList != null && rsp.myStationRunTimeModelList.size() > 0) {
            for (StationRunTimeModelList station : rsp.myStationRunTimeModelList) {
                if (list.size() > 1) {
                    return list;
                }
                station.isCollection = false;
                // Duplicates are found by substring search in the comma-joined favourite names.
                if (!favouStation.contains(station.stationName)) {
                    list.add(station);
                }

            }
        }

        return list;
    }


    /**
     * Single-method callback receiving a StationSimpleResponse, so a lambda can implement it.
     */
    public interface SimpleCallback {
        void onResponse(StationSimpleResponse err);
    }
}
