/*
 * Drives the Ningbo ticket QR code screen. requestQrCode sends the token to the backend through
 * requestNingboAccess. On the success code "9999" it cancels any running QRCode session and starts
 * a new one. startQrCode builds the SDK client for the logged-in user. Its listener renders each
 * refreshed code as an image, forwards station-crossing results and logs timing events measured
 * from the shared startTime. Callbacks that touch the view return early once detachView has nulled
 * it, because SDK and network callbacks can arrive after the screen is gone.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import android.content.Context;

import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityBannerContract;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketQrPresenter;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.pelvovo.qrcodesdk.QRCode;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;

import java.util.Date;

public class NingboQrCodePresenter extends TicketQrPresenter{
    /**
     * Holds the same view as the base class, narrowed to the Ningbo contract so showQrCode and
     * showAcrossResult can be called; it is null after detachView.
     */
    private NingBoTicketContract.NingBoTicketView view;
    private QRCode qrCode;
    /**
     * Set at each startQrCode. Init and first-refresh durations are measured from it, and it is
     * cleared after the first refresh so later refreshes are not timed.
     */
    private Date startTime;

    public NingboQrCodePresenter(ApiService dataManager) {
        super(dataManager);
    }

    @Override
    public void attachView(ThirdCityBannerContract.BannerView view) {
        super.attachView(view);
        // The cast requires every attached view to implement NingBoTicketView; any other
        // BannerView throws ClassCastException here.
        this.view = (NingBoTicketContract.NingBoTicketView) view;
    }

    public void requestQrCode(final Context context, String token) {
        this.view.showLoading();
        api.requestNingboAccess(token, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleResponse((commonRes) response);
            }

            protected void handleResponse(commonRes response) {
                if (response.errCode.equals("9999")) {

                    // Cancelling first stops the previous session, because startQrCode replaces
                    // the qrCode field and the old instance could not be cancelled afterwards.
                    NingboQrCodePresenter.this.cancelQrCode();
                    NingboQrCodePresenter.this.startQrCode(context);

                } else {
                    if (NingboQrCodePresenter.this.view == null) return;
                    NingboQrCodePresenter.this.view.showMsg(response.errMsg);
                    NingboQrCodePresenter.this.view.hideLoading();
                }
            }

            @Override
            protected void onError(String code, String msg) {
                if (NingboQrCodePresenter.this.view == null) return;
                NingboQrCodePresenter.this.view.hideLoading();
                NingboQrCodePresenter.this.view.showMsg(msg);
                // An empty byte array is handed to showQrCode on network failure, so the view
                // receives no QR image data rather than a stale one.
                byte[] imgBytes = new byte[0];
                NingboQrCodePresenter.this.view.showQrCode(imgBytes);
            }
        });

    }


    public void startQrCode(final Context context){
        startTime = new Date();
        final String userId = AppUserInfoUitl.getInstance().getUserInfo().userId;
        UserInfo userInfo = new UserInfo(userId, "15");
        qrCode = new QRCode(userInfo, context);
        qrCode.setOnQRCodeListener(new OnQRCodeListener() {
            @Override
            public void onInitSuccess() {
                BuriedPointUtil.getInstance().NingboLogin("success","", "Ningbo");
                if(startTime != null){
                    Date date = new Date();
                    // Reports the milliseconds since startQrCode as a string; for example, init
                    // finishing 250 ms after the start sends "250".
                    BuriedPointUtil.getInstance().InterconnectionInterval("success","","Ningbo","initConsume",(date.getTime() - startTime .getTime())+"");
                }
            }

            @Override
            public void onQRCodeRefresh(QRCodeContent qrCodeContent) {

                if(startTime != null){
                    Date date = new Date();
                    BuriedPointUtil.getInstance().InterconnectionInterval("success","","Ningbo","qrcodeConsume",(date.getTime() - startTime .getTime())+"");
                    // Because startTime is cleared, only the first refresh after a start reports
                    // qrcodeConsume; the periodic refreshes that follow skip this block.
                    startTime = null;
                }
                BuriedPointUtil.getInstance().InterconnectionQrcode("success","","Ningbo");
                // The bitmap is a 300dp square converted to pixels for the device; at 3x density
                // each side is 900 px. It is built before the view check, so work is done even if
                // the screen has detached.
                byte[] imgBytes = EncodingUtils.createQRImageNingBo(qrCodeContent.getContent(), DensityUtils.dp2px(context, 300f), DensityUtils.dp2px(context, 300f), null);
                if (NingboQrCodePresenter.this.view == null) return;
                NingboQrCodePresenter.this.view.showQrCode(imgBytes);
                NingboQrCodePresenter.this.view.hideLoading();
            }

            @Override
            public void onAcrossStation(AcrossInfo acrossInfo) {
                if (NingboQrCodePresenter.this.view == null) return;
                NingboQrCodePresenter.this.view.showAcrossResult(acrossInfo);
                NingboQrCodePresenter.this.view.hideLoading();
            }

            @Override
            public void onError(QRCodeError qrCodeError) {
                BuriedPointUtil.getInstance().InterconnectionQrcode("fail",qrCodeError.getCode()+qrCodeError.getMessage(),"Ningbo");


                // This return also skips reAuth, so a 4206 error that arrives after detach is not
                // re-authorised.
                if (NingboQrCodePresenter.this.view == null) return;
                NingboQrCodePresenter.this.view.hideLoading();

                // Error 4206 is handled by calling reAuth on the same QRCode instance without a
                // toast; every other code shows the SDK's message.
                if(qrCodeError.getCode()== 4206){
                    qrCode.reAuth();

                }else {

                    NingboQrCodePresenter.this.view.showToast(qrCodeError.getMessage());
                }
            }
        });

    }

    public void cancelQrCode() {
        // Does nothing if startQrCode has never run, so requestQrCode can call it on the first
        // success.
        if (qrCode != null) qrCode.cancel();
    }


    @Override
    public void detachView() {
        super.detachView();
        // Nulling the view makes the pending network and SDK callbacks above return before
        // updating the UI.
        view = null;
    }




}
