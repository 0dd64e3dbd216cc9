/*
 * Splits the ride-code screen in two. The view only shows things: QR code info, notices, ads,
 * merchants, the nearby station, city choices and several alternate layouts. The presenter fetches
 * the code, the pay status, the union-pay URL and the banners, and handles the shortcut and the
 * menu checks.
 */
package com.app.shanghai.metro.ui.ticket;

import android.content.Context;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.UQrCodeRes;

import java.util.List;

/**
 * The Shanghai ride-code screen's contract: TicketFragmentNew is the view, TicketPresenter (and
 * QrCodePresenter) the presenter.
 */
public interface PasswordKeyListener {

    interface RecordListView extends BaseView {
        void showNotice(String title, String tip, String btnTip);

        void refreshMetroPayStatus();

        void showOpenLayout();

        void openUrl(String url);

        void showHelpLayout();

        void showError(String error);

        /**
         * Six ad slots arrive in one call, with the ticket banner as the only list.
         */
        void showAds(BannerAd scrollAd, BannerAd centerFixAd, BannerAd bottomAd, BannerAd qrBackgroundAd, List<BannerAd> tickBannerAds, BannerAd tickAdvertAd);

        void showProblemLayout();

        void showScanLayout();

        void showQrCodeInfo(UQrCodeRes res);

        void setBomMenuGone(boolean isGone);

        void showMerchants(List<QrMarchant> qrMarchants);

        void showSwitchCityDialog(String sureCityId, boolean showCancelText);

        void showNearStation(StationSimpleRsp station);

        void showNewCity(String newCityText);
    }

    /**
     * The abstract methods are package-private, so a presenter outside
     * com.app.shanghai.metro.ui.ticket cannot implement them.
     */
    abstract class RecordPresenter extends BasePresenter<RecordListView> {
        abstract void requestQrCode();

        abstract void checkMetroPayStatus();

        abstract void fetchUnionPayUrl(String tradeNo);

        abstract void loadBanners();

        abstract void checkHideQrcodeMenu();

        abstract void createShortcut(Context context);
    }
}
