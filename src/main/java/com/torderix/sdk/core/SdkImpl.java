/*
 * Implements RideCodeApi on top of the initialization state inherited from BaseQrRule.
 * getRequestId reads cached auth info, and clearCache uploads the daily log once initialized.
 * getCityList and getQrCode hand off to CityService and QrCodeService, and initSdk runs the
 * inherited setup.
 */
package com.torderix.sdk.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.sdk.core.callback.QrCodeCallback;
import com.torderix.auth.qrcode.AuthHelper;
import com.torderix.auth.qrcode.BaseQrRule;
import com.torderix.auth.qrcode.CityService;
import com.torderix.auth.qrcode.QrCodeService;
import com.torderix.auth.qrcode.RideCodeApi;
import com.torderix.common.util.AppContext;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;

public class SdkImpl extends BaseQrRule implements RideCodeApi {
    private static final String TAG = SdkImpl.class.getSimpleName();
    private static SdkImpl instance;
    /**
     * Lazily created singleton; the method is synchronized so concurrent first calls cannot create
     * two instances.
     */
    public static synchronized SdkImpl getInstance() {
        if(instance == null) {
            instance = new SdkImpl();
        }
        return instance;
    }

    @Override
    public String getRequestId(String userId, Runnable toAuthRunnable) {
        String requestId = "";
        if (AuthHelper.checkSdkAuthStatus(userId)) {
            requestId = (String) AuthHelper.queryAuthInfo(userId).second;
        } else {
            if (EmptyUtils.isNotNull(toAuthRunnable)) {
                toAuthRunnable.run();
            }
        }
        return requestId;
    }
    @Override
    public void clearCache(String userId) {
        SdkUtils.logDebug(String.format("@@@@@@----uploadLog---- called  userId:%s,", userId));
        // Until initialization has succeeded this returns without doing anything. Once
        // initialized, the method's only work is triggering the daily log upload.
        if(!initialized) {
            SdkUtils.logDebug(String.format("初始化未成功"));
            return;
        }

        Context context = AppContext.getContext();
        if (EmptyUtils.isNotNull(context)) {
            SdkUtils.uploadDailyLog(context);
        } else {
            SdkUtils.logDebug(String.format("uploadLog params  context is null !"));
        }
    }

    /**
     * 获取刷码城市列表
     */
    @Override
    public void getCityList(String userId, @NonNull AuthCallback2 authCallback, @NonNull final CityListCallback sdkCallback) {
        SdkUtils.logDebug(String.format("@@@@@@----getCityList---- called  userId: %s", userId));
        CityService.getInstance().getCityList(userId,authCallback,sdkCallback);
    }

    /**
     * 刷码入口
     *
     */
    @Override
    public void getQrCode( String userId, String cityCode, String serviceScope, String cdid, String driverId, final QrCodeCallback qrCodeCallback) {
        SdkUtils.logDebug(String.format("@@@@@@----getQrCode---- called  userId:%s,  cityCode:%s, serviceScope:%s", userId, cityCode, serviceScope ));
        // The extra argument after driverId is always null from this entry point.
        QrCodeService.getInstance().getQrCode(userId,cityCode,serviceScope,cdid,driverId,null,qrCodeCallback);
    }

    @Override
    public boolean initSdk(Context context, String appId, String appSecret, String channelId) {
       return super.initSdk(context,  appId, appSecret, channelId);
    }
}
