package com.app.shanghai.metro.ui.home.contract;

import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.HomeIcon;
import com.app.shanghai.metro.output.MetroInfo;
import com.app.shanghai.metro.output.Notice;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab as its presenter sees it: the cache the banners, icons and news are kept in, the
 * network state, and what it shows.
 */
public interface HomeView extends BaseView {

    ACache getCache();

    boolean isNetworkConnected();

    void showWeather(WeatherInfo weatherInfo);

    void showIcons(List<HomeIcon> icons);

    void showMetroInfo(List<MetroInfo> infos);

    void showTopBanners(ArrayList<BannerAd> banners);

    void showPopBanners(ArrayList<BannerAd> banners);

    void showCenterBanners(ArrayList<BannerAd> banners);

    void showBottomBanners(ArrayList<BannerAd> banners);

    void showNoticeBanners(ArrayList<BannerAd> banners);

    void showSpecialBanners(ArrayList<BannerAd> banners);

    void showStationRunTimes(List<StationRunTimeModelList> stations);

    void showNotices(ArrayList<Notice> notices);
}
