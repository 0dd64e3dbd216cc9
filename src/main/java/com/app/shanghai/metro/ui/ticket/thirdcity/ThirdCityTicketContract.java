/*
 * MVP contract for the third-city ticket screen: the view shows a QR code reply, the merchant list
 * and a city's open state, and the presenter base is BasePresenter bound to that view.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.UQrCodeRes;

import java.util.List;

public interface ThirdCityTicketContract {
    public interface TicketView extends BaseView {
        void showQrCode(UQrCodeRes resp);

        void showMerchants(List<QrMarchant> result);

        void showCityState(String cityCode, boolean state);


    }

    public static abstract class TicketPresenterBase extends BasePresenter<TicketView> {

    }
}
