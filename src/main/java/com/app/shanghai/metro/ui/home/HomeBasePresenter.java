package com.app.shanghai.metro.ui.home;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.home.contract.HomeView;

/**
 * What the home tab asks of its presenter. The methods are package-private: only the home tab, in
 * this package, calls them.
 */
public abstract class HomeBasePresenter extends BasePresenter<HomeView> {

    abstract void refreshBanners(boolean fromUser);

    abstract void fetchIcons();

    abstract void fetchMetroInfo();

    abstract void startRunTimePolling();

    abstract void fetchNotices();

    abstract void fetchWeather(String adcode);
}
