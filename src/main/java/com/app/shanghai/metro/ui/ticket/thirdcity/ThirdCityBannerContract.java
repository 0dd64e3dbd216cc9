/*
 * MVP contract for a banner screen: the view receives banner ads, a merchant list, a per-city open
 * state and a notice string, and the presenter base adds nothing beyond BasePresenter bound to
 * that view.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;

import java.util.List;

public interface ThirdCityBannerContract {
    interface BannerView extends BaseView {
        void showBanners(BannerAd activityAd, BannerAd activityAd2, BannerAd activityAd3, BannerAd activityAd4, List<BannerAd> aroundSideBarAds, BannerAd activityBottom);

        void showMerchants(List<QrMarchant> result);


        void showCityState(String cityCode, boolean state);

        void showNotice(String notice);
    }

    abstract class BannerPresenterBase extends BasePresenter<BannerView> {


    }
}
