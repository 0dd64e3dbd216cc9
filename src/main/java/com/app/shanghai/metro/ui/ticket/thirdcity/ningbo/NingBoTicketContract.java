/*
 * Declares the view contract for the Ningbo QR code page, adding QR image display and entry or
 * exit results to the shared banner view.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityBannerContract;
import com.pelvovo.qrcodesdk.data.AcrossInfo;

public interface NingBoTicketContract extends ThirdCityBannerContract {

    interface NingBoTicketView extends BannerView {

        /**
         * 展示二维码
         */
        void showQrCode(byte[] qrCode);

        /**
         * 出入站结果
         */
        void showAcrossResult(AcrossInfo info);
    }
}
