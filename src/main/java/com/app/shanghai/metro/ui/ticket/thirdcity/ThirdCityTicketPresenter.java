/*
 * Loads the merchant list for the third-city ticket screen and uses it three ways: shows it,
 * resets a saved ticket city whose merchant is no longer listed, and tells the user whether the
 * merchant for their located city is open unless a notice was already recorded for today. It also
 * requests QR codes for a chosen merchant and product. Saved state lives in SharePreferenceUtils
 * under the keys TicketType and currentTime, which the reset and the notice both read.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.text.TextUtils;

import com.app.shanghai.library.utils.DateUtil;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.List;

/**
 * 车票presenter
 */

public class ThirdCityTicketPresenter extends ThirdCityTicketContract.TicketPresenterBase {
    private ApiService metroApi;

    private final String productCode = "S0330100";

    private String shortcutKey = "metro_shortcut";

    /**
     * Package-private, so only code in this package, such as ThirdCityTicketPresenterFactory, can
     * construct it.
     */
    ThirdCityTicketPresenter(ApiService metroApi) {
        this.metroApi = metroApi;
    }

    public void loadMerchants() {

        // Request errors are swallowed; nothing reaches the view.
        metroApi.getMerchantList(new ViewCallback(this.view) {

            @Override
            protected void onError(String errCode, String errorMsg) {
            }

            @Override
            protected void onSuccess(BaseResponse userRes) {
                MerchantListResp res = (MerchantListResp) userRes;
                handleMerchants(res);
            }


            protected void handleMerchants(MerchantListResp resp) {
                // On "9999" the list is shown first, then the saved ticket city is checked against
                // it, then the notice step runs; other codes are ignored.
                if ("9999".equals(resp.errCode)) {
                    ((ThirdCityTicketContract.TicketView) view).showMerchants(resp.data);
                    clearUnavailableTicketType(resp.data);
                    notifyCityStates(resp.data);
                }
            }
        });
    }

    /**
     * 每天最多一次：按定位所在城市，通知该城市商户的开通状态
     */
    public void notifyCityStates(List<QrMarchant> merchants) {

        // Compares the stored currentTime string with today's date in yyyy-MM-dd form; only a
        // differing value goes on to request location.
        String showToastTime = SharePreferenceUtils.getString("currentTime");
        if (!StringUtils.equals(showToastTime, DateUtil.getCurrentDate("yyyy-MM-dd"))) {

            // Location is requested on every call until a notice is actually shown, because
            // currentTime is written only next to showCityState.
            new LocationHelper().requestLocation(view.context(), aMapLocation -> {
                // A null location or merchant list ends the callback without any notice.
                if (aMapLocation != null && merchants != null) {

                    String currentCityId = aMapLocation.getCityCode();
                    String ticketType = SharePreferenceUtils.getString("TicketType");

                    for (QrMarchant merchant : merchants) {
                        // Each merchant whose cityId equals the located city code is checked, and
                        // the notice carries that merchant's state.
                        if (StringUtils.equals(currentCityId, merchant.cityId)) {
                            boolean isStart = merchant.state;
                            if (StringUtils.equals("0571", currentCityId)) {//杭州
                                // No notice when the saved ticket type already equals that city's
                                // code.
                                if (!StringUtils.equals(ticketType, Models.CityCodes.hangzhouCode + "") && view != null) {
                                    view.showCityState(currentCityId, isStart);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("0574", currentCityId)) {//宁波
                                if (!StringUtils.equals(ticketType, Models.CityCodes.ningboCode + "") && view != null) {
                                    view.showCityState(currentCityId, isStart);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
                                }
                            } else if (StringUtils.equals("021", currentCityId)) {//上海
                                // For this city a notice also needs a non-empty saved ticket type,
                                // so a user with no saved ticket type gets no notice here.
                                if (!StringUtils.equals(ticketType, Models.CityCodes.shanghaiCode + "") && !TextUtils.isEmpty(ticketType) && view != null) {
                                    view.showCityState(currentCityId, isStart);
                                    SharePreferenceUtils.putString("currentTime", DateUtil.getCurrentDate("yyyy-MM-dd"));
                                }
                            }
                        }
                    }
                }
            });
        }

    }


    /**
     * 清除不可用的乘车类型
     */
    public void clearUnavailableTicketType(List<QrMarchant> merchants){
        // A null list leaves the saved ticket type untouched.
        if (merchants != null) {
            int isExistHZ = 0;
            int isExistNB = 0;
            String ticketType = SharePreferenceUtils.getString("TicketType");
            // Only a saved ticket type equal to the hangzhouCode or ningboCode text is checked;
            // any other value is kept as it is.
            if (StringUtils.equals(ticketType, Models.CityCodes.hangzhouCode + "")) {//切换城市为杭州
                for (QrMarchant marchant : merchants) {
                    if (StringUtils.equals(marchant.merchantId, "100006")) {//商户列表中有杭州，isExistHZ确认为1
                        isExistHZ = 1;
                    }
                }
                if (isExistHZ == 0) {//如果isExistHZ=0，则清除切换城市标志
                    SharePreferenceUtils.remove("TicketType");
                    // view.context() must be a MainActivity or the cast throws ClassCastException;
                    // the activity is then told the ticket type is shanghaiCode.
                    if (view != null) {
                        ((MainActivity) view.context()).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.shanghaiCode));
                    }
                }
            } else if (StringUtils.equals(ticketType, Models.CityCodes.ningboCode + "")) {//切换城市为宁波
                for (QrMarchant marchant : merchants) {
                    if (StringUtils.equals(marchant.merchantId, "100005")) {//商户列表中有宁波，isExistNB确认为1
                        isExistNB = 1;
                    }
                }
                if (isExistNB == 0) {//如果isExistNB=0，则清除切换城市标志
                    SharePreferenceUtils.remove("TicketType");
                    if (view != null) {
                        ((MainActivity) view.context()).onTicketTypeChanged(new Models.CityCodes(Models.CityCodes.shanghaiCode));
                    }
                }
            }
        }

    }

    public void generateQrCode(String merchantId, String cityId, String productId, String activityCode) {
        // view.context() is read before the request, so the view must be attached when this is
        // called; the returned subscription is registered through addSubscription.
        addSubscription(metroApi.getQrCode(merchantId, cityId, productId, activityCode, new ContextCallback(view.context()) {

            @Override
            protected void onError(String errCode, String errorMsg) {
                LogUtil.e("生码接口异常:" + errCode + "," + errorMsg);

                if(view != null){
                    view.showMsg(errorMsg);
                }
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                UQrCodeRes res = (UQrCodeRes) response;
                handleQrCode(res);
            }

            protected void handleQrCode(UQrCodeRes resp) {
                LogUtil.e("生码接口成功 code:" + resp.getErrCode());
                // The view may have detached by the time the reply arrives, so results are dropped
                // when view is null.
                if (view != null) {
                    if (TextUtils.equals("9999", resp.errCode)) {
                        LogUtil.e("生码接口成功数据");
                        view.showQrCode(resp);

                    } else {
                        view.showMsg(resp.errMsg);
                    }
                }
            }
        }));

    }

}
