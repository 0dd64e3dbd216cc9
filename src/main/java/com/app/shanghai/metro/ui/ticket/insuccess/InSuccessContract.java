package com.app.shanghai.metro.ui.ticket.insuccess;

import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.TMarketModel;
import com.app.shanghai.metro.output.TravelScoreTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry and exit pages' contract: the screen shows what InSuccessPresenter loads for the
 * station (adverts, buttons, award items, rating tags).
 */
public interface InSuccessContract {

    interface View extends BaseView {
        void onCountdown(long time);

        void showStationRunTimes(List<StationRunTimeModelList> timeTables);

        void setTravelScoreTags(List<TravelScoreTag> tags);

        void showBanners(List<BannerAd> ads);

        void showTitle(String pintuan);

        void showButtons(ArrayList<BannerAd> ads);

        void showMarketItems(List<TMarketModel> markets);
    }
}
