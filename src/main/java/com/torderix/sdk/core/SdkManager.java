/*
 * Public facade of the SDK: a singleton that forwards the RideCodeApi calls to the SdkImpl
 * singleton. It also adds app-facing helpers for registering the auth callback, starting the
 * dredge flow through DredgeManager's registered callback, storing per-user values in
 * DefaultValues, and clearing CacheManager on release.
 */
package com.torderix.sdk.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.sdk.core.callback.QrCodeCallback;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.auth.qrcode.BaseQrRule;
import com.torderix.auth.qrcode.RideCodeApi;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.yisdk.DredgeManager;
import com.torderix.yisdk.yisdkinterface.DredgeBackListener;
import com.torderix.yisdk.yisdkinterface.OnOpenUserCallBack;

/**
 * 刷码认证接口
 */
public class SdkManager extends BaseQrRule implements RideCodeApi {
    private static final String TAG = SdkManager.class.getSimpleName();
    /**
     * Fetched when SdkManager is constructed, so both singletons exist after the first getInstance
     * call.
     */
    private RideCodeApi sdkImpl = SdkImpl.getInstance();
    private static SdkManager instance;

    public static synchronized SdkManager getInstance() {
        if(instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Reports the inherited debugEnabled flag rather than a separate initialization state.
     */
    public static boolean isInitialized2(){
        return debugEnabled;
    }

    @Override
    public String getRequestId(String userId, Runnable toAuthRunnable) {
        return sdkImpl.getRequestId(userId,toAuthRunnable);
    }

    public void setAuthCallback(@NonNull AuthCallback2 callback) {
        AuthManager.getInstance().setAuthCallback(callback);
    }
    @Override
    public void clearCache(String userId) {
    sdkImpl.clearCache(userId);
    }

    /**
     * 获取刷码城市列表
     */
    @Override
    public void getCityList(String userId, @NonNull AuthCallback2 authCallback, @NonNull final CityListCallback sdkCallback) {
          sdkImpl.getCityList(userId,authCallback,sdkCallback);
    }

    /**
     * 发起SDK开通
     */
    public void dredgeUser(String userId, @NonNull final OnOpenUserCallBack onOpenUserCallBack) {
        // Without a registered dredge callback, the caller fails at once with code "9999" and a
        // message saying the listener is not registered.
        if (DredgeManager.getInstance().getDredgeCallBack() == null) {
            onOpenUserCallBack.onFail("9999","开通监听器未注册");
        } else {
            DredgeManager.getInstance().getDredgeCallBack().onAppDredge(userId, new DredgeBackListener() {

                @Override
                public void onResult(String tag, boolean isSuccess, String errorCode, String errorMsg) {
                    if (isSuccess) {
                        onOpenUserCallBack.onSuccess();
                    } else {
                        onOpenUserCallBack.onFail(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    public void saveUserData(String userId, String bgImageStr) {
        // An empty userId stores nothing. An empty value falls back to
        // DefaultValues.getDefaultValue() and is saved only if that fallback is itself non-empty.
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.isEmpty(bgImageStr)) {
                    bgImageStr = DefaultValues.getDefaultValue();
            }
            if (!TextUtils.isEmpty(bgImageStr)) {
                DefaultValues.saveValue(userId, bgImageStr);
            }
        }
    }

    /**
     * 刷码入口
     *
     */
    @Override
    public void getQrCode( String userId, String cardId, String serviceScope,  String cdid, String driverId, final QrCodeCallback qrCodeCallback) {
        sdkImpl.getQrCode( userId,cardId,serviceScope,cdid,driverId,qrCodeCallback);
    }

    @Override
    public boolean initSdk(Context context, String appId, String appSecret, String channelId) {
        // Initialization runs on SdkImpl, whose state is what clearCache later checks.
        return sdkImpl.initSdk(context,  appId, appSecret, channelId);
    }

    public void release() {
        // Clears every entry held by CacheManager; no other SDK state is reset here.
        CacheManager.getInstance().clearAll();
    }
}
