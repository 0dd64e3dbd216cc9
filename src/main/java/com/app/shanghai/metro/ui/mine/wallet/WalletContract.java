package com.app.shanghai.metro.ui.mine.wallet;

import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.MetroPayAccountInfo;

import java.util.List;

/**
 * The wallet: the pay mode of the rider's account, its card, its rows and the UnionPay pages.
 */
public interface WalletContract {

    interface WalletView extends BaseView {

        void showPayAccountInfo(MetroPayAccountInfo info);

        void openUrl(String url);

        void showAlipayMode();

        void showUnionMode();

        void showWechatMode();

        void setPledgeVisible(boolean visible);

        void showBanners(List<BannerAd> bannerAds);

        void loadPayBackground(String backgroundUrl);

        void showMessage(String message);
    }
}
