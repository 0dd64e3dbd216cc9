/*
 * Fetches the data behind the entry and exit pages through ApiService and passes each reply to the
 * attached view. Every load follows one pattern: the request goes out with a ViewCallback, its
 * subscription is registered through addSubscription, and onSuccess forwards the payload only when
 * a view is still attached and errCode is "9999". Impression and click reporting share one private
 * path that skips empty addresses, and the rating submission shows a message however the call
 * ends.
 */
package com.app.shanghai.metro.ui.ticket.insuccess;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.TravelScoreReq;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.TMarketRes;
import com.app.shanghai.metro.output.TravelScoreTagRes;
import com.app.shanghai.metro.output.commonRes;

import java.util.ArrayList;

/**
 * Loads what the entry and exit pages show for a station: the rating tags, the station's adverts,
 * the back and complete buttons, the award items; reports an advert's impression and click to its
 * tracking address and sends the trip rating.
 */
public class InSuccessPresenter extends BasePresenter<InSuccessContract.View> {

    private ApiService repository;

    public InSuccessPresenter(ApiService repository) {
        this.repository = repository;
    }

    public void loadTravelScoreTags() {
        addSubscription(repository.getTravelScoreTags(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                TravelScoreTagRes res = (TravelScoreTagRes) response;
                // Any other errCode, or a detached view, drops the reply without telling the view.
                if (view != null && "9999".equals(res.errCode)) {
                    view.setTravelScoreTags(res.tagList);
                }
            }
        }));
    }

    public void loadBannerAds(String lineId, String position, String stationName) {
        // The caller picks the position; the ad type is fixed to "banner" and the pay type is left
        // empty.
        addSubscription(repository.getStationBanners(position, "banner", stationName, lineId, "", new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                BannerAdRes res = (BannerAdRes) response;
                if (view != null && "9999".equals(res.errCode)) {
                    view.showBanners(res.bannerList);
                }
            }
        }));
    }

    public void loadButtonAds(String stationName, String lineId, String metropayType) {
        // Both button slots are requested in one call, as a "|"-joined type at the out_station
        // position.
        addSubscription(repository.getStationBanners("out_station", "back_button|complete_button", stationName, lineId, metropayType, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                BannerAdRes res = (BannerAdRes) response;
                // A null list is skipped here, and the rest is copied into an ArrayList because
                // showButtons takes that type.
                if (view != null && "9999".equals(res.errCode) && res.bannerList != null) {
                    view.showButtons(new ArrayList<>(res.bannerList));
                }
            }
        }));
    }

    public void loadMarketItems(String stationName, String lineId, String metropayType) {
        addSubscription(repository.getMarketItems(stationName, lineId, metropayType, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                TMarketRes res = (TMarketRes) response;
                if (view != null && "9999".equals(res.errCode)) {
                    view.showMarketItems(res.marketList);
                }
            }
        }));
    }

    /**
     * Impressions and clicks take the same route; only the address passed differs.
     */
    public void reportImpression(String url) {
        report(url);
    }

    public void reportClick(String url) {
        report(url);
    }

    private void report(String url) {
        // Null or empty addresses send nothing.
        if (!TextUtils.isEmpty(url)) {
            // The callback overrides nothing, so the reply gets only ViewCallback's own handling.
            addSubscription(repository.report(url, new ViewCallback(view) {
            }));
        }
    }

    public void submitTravelScore(TravelScoreReq req) {
        addSubscription(repository.submitTravelScore(req, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                commonRes res = (commonRes) response;
                if (view != null) {
                    // errMsg is shown without checking errCode, so a message appears for accepted
                    // and refused ratings alike.
                    view.showMsg(res.errMsg);
                }
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }
        }));
    }
}
