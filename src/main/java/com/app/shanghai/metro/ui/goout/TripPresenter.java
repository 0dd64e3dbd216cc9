package com.app.shanghai.metro.ui.goout;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.app.shanghai.library.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.GetNoticesRes;
import com.app.shanghai.metro.output.getCollectionListRes;
import com.app.shanghai.metro.service.LocationHelper;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The trip tab's data: the "trip" page's banners (position "top" to the slide banner, "bottom" to
 * the advert under the panel), the notices in force, the rider's collects and the current position,
 * handed on as a tip named my_location.
 */
public class TripPresenter extends BasePresenter<TripContract.TripView> {
    private final ApiService apiService;
    private final LocationHelper locationHelper = new LocationHelper();

    @Inject
    public TripPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** Once per screen: the banners and the bottom advert. */
    public void loadPageData() {
        addSubscription(apiService.getBanners("trip", "banner|ad", "", new ViewCallback<BannerAdRes>(view) {
            @Override
            protected void onSuccess(BannerAdRes response) {
                if (view == null || response.bannerList == null) {
                    return;
                }
                ArrayList<BannerAd> top = new ArrayList<>();
                ArrayList<BannerAd> bottom = new ArrayList<>();
                for (BannerAd banner : response.bannerList) {
                    if (TextUtils.equals("top", banner.showPosition)) {
                        top.add(banner);
                    } else if (TextUtils.equals("bottom", banner.showPosition)) {
                        bottom.add(banner);
                    }
                }
                view.showBanners(top);
                view.showBottomAd(bottom);
            }
        }));
    }

    /** On every show: the current position, which the view takes as the start while it is unpicked. */
    public void refreshData() {
        locationHelper.requestLocation(view.context(), location -> {
            if (location != null && view != null) {
                Tip tip = new Tip();
                tip.setName(view.context().getString(R.string.my_location));
                tip.setPostion(new LatLonPoint(location.getLatitude(), location.getLongitude()));
                view.onTipResult(tip);
            }
        });
    }

    /** On every show: the notices in force. */
    public void refreshVisibleData() {
        addSubscription(apiService.getNotices("", "", "", new ViewCallback<GetNoticesRes>(view) {
            @Override
            protected void onSuccess(GetNoticesRes response) {
                if (view != null && TextUtils.equals("9999", response.errCode)) {
                    view.showNotice(response.noticeList);
                }
            }
        }));
    }

    /** The signed-in rider's collects (home "01", company "02"). */
    public void loadUserCollects() {
        addSubscription(apiService.getCollections(new ViewCallback<getCollectionListRes>(view) {
            @Override
            protected void onSuccess(getCollectionListRes response) {
                if (view != null && TextUtils.equals("9999", response.errCode)) {
                    view.updateCollects(response.stationCollectList);
                }
            }
        }));
    }

    @Override
    public void detachView() {
        super.detachView();
        locationHelper.release();
    }
}
