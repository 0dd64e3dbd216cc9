package com.app.shanghai.metro.ui.main;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.getPushConfigRes;

import java.util.ArrayList;

/**
 * The main screen and what its presenter hands it: the push settings, a new version, the pop-up
 * banners and messages.
 */
public interface MainContract {

    interface View extends BaseView {
        void onPushConfig(getPushConfigRes config);

        void checkUpgrade(ClientUpgradeRes res);

        void showBanners(ArrayList<BannerAd> banners);

        void showMessage(String message);
    }
}
