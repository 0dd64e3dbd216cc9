/*
 * Pairs the pay-channel setup view with its abstract presenter. The presenter checks a city, loads
 * its pay channels and requests a signing. The view receives channel lists, sign info, an
 * XmSignApplyRsp or a pay-success notice.
 */
package com.app.shanghai.metro.ui.payset.other;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.XmSignApplyRsp;

import java.util.List;

public interface PaySetOtherContract {
    interface View2 extends BaseView {
        void showSignInfo(String signInfo, String channelPay);

        void showChannels(List<ChannelPayDetail> channelPays);

        void onPaySuccess();

        void showXmSign(XmSignApplyRsp xmSignApplyRsp);

    }


    abstract class Presenter extends BasePresenter<View2> {
        abstract void loadChannels();

        abstract void selectCity(String cityCode);

        abstract void requestSign(String channelPay, String refpmt, String refno);
    }
}
