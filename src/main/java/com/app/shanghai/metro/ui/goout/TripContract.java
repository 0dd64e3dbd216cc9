package com.app.shanghai.metro.ui.goout;

import com.amap.api.services.help.Tip;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.Notice;
import com.app.shanghai.metro.output.stationCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip tab and what its presenter hands it: the banners, the advert under the panel, the
 * notices, the rider's home and company collects and the current position.
 */
public interface TripContract {

    interface TripView extends BaseView {
        void showBanners(List<BannerAd> banners);

        void showBottomAd(List<BannerAd> banners);

        void showNotice(ArrayList<Notice> notices);

        void updateCollects(ArrayList<stationCollect> collects);

        void onTipResult(Tip tip);
    }
}
