package com.app.shanghai.metro.ui.ticket.thirdcity.suzhou;

import android.os.Build;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.torderix.sdk.core.SdkManager;
import com.torderix.yisdk.BwtSYXSdk;
import com.torderix.yisdk.yientity.IQrCodeResult;
import com.torderix.yisdk.yisdkinterface.OnGetQrCodeImageCallBack;

/**
 * 苏州乘车码：the ride-code SDK (com.torderix, started by MockLauncherApplicationAgent.initSuZhouSdk)
 * draws the rider's code for Suzhou; when it gives none (no session, city not opened) the tab
 * offers the Suzhou opening (UnionPay, SuZhouOpenFragment).
 */
public class SuZhouTicketFragment extends CityTicketFragment {
    /** 苏州城市代码、服务范围（地铁） */
    private static final String CITY_ID = "320500";
    private static final String SERVICE_SCOPE = "0101";

    @Override
    protected CityCode getCity() {
        return CityCode.CityCodeSz;
    }

    @Override
    protected int getTitle() {
        return R.string.thirdcity_title_suzhou;
    }

    @Override
    protected void requestCode() {
        // the SDK's start fails without the app's signing certificate and the platform's keys
        if (!SdkManager.getInstance().isInitialized()) {
            showOpen(getString(R.string.open_city_tip));
            return;
        }
        AppUserInfoUitl user = AppUserInfoUitl.getInstance();
        BwtSYXSdk.getInstance().getQRCodeImageWithUserId(user.getUserId(), CITY_ID, SERVICE_SCOPE,
                user.getAuthToken(), Build.MODEL, new OnGetQrCodeImageCallBack() {
                    @Override
                    public void onSuccess(IQrCodeResult result) {
                        if (isAdded()) {
                            showCode(result.getBitmap());
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        if (isAdded()) {
                            showOpen(getString(R.string.open_city_tip));
                        }
                    }
                });
    }
}
