/*
 * Runs session authorization in two hops through the host app. authorize encrypts the device id
 * with the stored RSA public key and hands it, together with the client id, app key and user id,
 * to the app's AuthCallback2. When the app answers through the supplied AuthCallback, the sign is
 * kept as the session key and SdkManager.authSession is called, and its outcome is forwarded to
 * the OnSessionAuthCallBack. The singleton also stores an AuthCallback2 for later lookup, but
 * authorize uses the one passed in.
 */
package com.torderix.sdk.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.callback.AuthCallback;
import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.AuthResultCallback;
import com.torderix.sdk.core.client.ClientInfo;
import com.torderix.sdk.core.client.info.AppInfo2;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.common.util.RsaUtils;
import com.torderix.yisdk.yisdkinterface.OnSessionAuthCallBack;

/**
 * 会话认证管理类
 *
 */
public class AuthManager {

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * initialization guarantees it is created only once.
     */
    private static class SingletonHolder {
        private static AuthManager INSTANCE = new AuthManager();
    }

    public static void authorize(final String userId, @NonNull AuthCallback2 authCallback, @NonNull final OnSessionAuthCallBack sessionAuthCallBack) {
        final String cdid = DeviceInfo.getDeviceId();
        String encryptCdid = RsaUtils.encryptWithPublicKey(cdid, DefaultValues.getPublicKey());
        final String appId = AppInfo2.getAppKey();
        // userInfo is always sent as an empty string, and the raw cdid, not the encrypted one, is
        // what goes to authSession.
        final String userInfo = "";
        authCallback.onAppAuth(encryptCdid, ClientInfo.getInstance().getClientId(), appId, userId, new AuthCallback() {

            @Override
            public void onAuth(final String tag, String timestamp, String sign) {
                // An empty sign leaves any previously saved session key in place.
                if (!TextUtils.isEmpty(sign)) {
                    DefaultValues.saveSessionKey(sign);
                }
                SdkManager.getInstance().authSession(tag, timestamp, appId, userId, userInfo, cdid, new AuthResultCallback() {

                    @Override
                    public void onSuccess() {
                        sessionAuthCallBack.onSuccess();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        sessionAuthCallBack.onFail(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    private AuthCallback2 authCallback;

    /**
     * Package-private so that SDK code such as SdkManager registers it; a null callback is
     * rejected at once.
     */
    void setAuthCallback(AuthCallback2 authCallback) {
        if (authCallback == null) {
            throw new IllegalArgumentException("OnAppAuthCallBack is null...");
        }
        this.authCallback = authCallback;
    }

    public boolean isAuthCallbackUnset() {
        return authCallback == null;
    }

    public AuthCallback2 getAuthCallback() {
        return authCallback;
    }

}
