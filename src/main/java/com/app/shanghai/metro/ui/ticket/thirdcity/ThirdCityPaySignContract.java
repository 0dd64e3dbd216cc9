/*
 * MVP contract for third-city payment signing: the presenter verifies an order's channel, loads
 * pay channels and starts a payment, and the view receives the sign apply result, pay sign info
 * with an order id, the channel list or a success signal.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.XmSignApplyRsp;

import java.util.List;

public interface ThirdCityPaySignContract {
    interface PaySignView extends BaseView {
        void showXmSignApply(XmSignApplyRsp rsp);

        void showPaySign(String singInfo, String orderId);

        void showChannels(List<ChannelPayDetail> list);

        void showPaySuccess();
    }

    abstract class PaySignPresenterBase extends BasePresenter<PaySignView> {
        /**
         * 验证通道
         *
         * @param orderId 订单号
         */
        abstract void verifyChannel(String orderId);
        /***
         * 加载支付通道
         */
        abstract void loadChannels();
        /**
         * 进行支付
         */
        abstract void startPay(String productId, String cityCode, String channelKey);
    }
}
