/*
 * Single instance for signature work and session authorisation. computeSign and verifySign pass
 * their fields straight to SdkUtils, and verifySign takes the sign in place of the app key and
 * secret. authorizeSession needs an auth callback already held by AuthManager, and it hands the
 * sign, that callback and the caller's result callback to AuthManager.authorize.
 */
package com.torderix.yisdk;

import android.support.annotation.NonNull;

import com.torderix.sdk.core.AuthManager;
import com.torderix.common.util.SdkUtils;
import com.torderix.yisdk.yisdkinterface.OnAppDredgeCallBack;
import com.torderix.yisdk.yisdkinterface.OnSessionAuthCallBack;

public class DredgeManager {

    /**
     * This class only stores and returns this callback; none of its methods calls it.
     */
    private OnAppDredgeCallBack dredgeCallBack;

    private DredgeManager() {

    }

    private static class Holder {
        private static DredgeManager instance = new DredgeManager();
    }

    public static DredgeManager getInstance() {
        return Holder.instance;
    }


    /**
     * Returns whatever SdkUtils.buildSignature produces from these eight values in this order;
     * passing them in a different order changes the signature input.
     */
    public String computeSign(String appKey,
                              String appSecret,
                              String openId,
                              String sourceChannelCode,
                              String tripTime,
                              String authSup,
                              String idCard,
                              String cityCode) {

        return SdkUtils.buildSignature(appKey,
                appSecret,
                openId,
                sourceChannelCode,
                tripTime,
                authSup,
                idCard,
                cityCode);
    }

    /**
     * 使用签名进行会话授权，未注册授权回调时直接返回失败。
     *
     * @param sign 签名。
     */
    public void authorizeSession(String sign,@NonNull final OnSessionAuthCallBack onSessionAuthCallBack) {
        // Without a registered callback the caller gets code 10006 at once, and
        // AuthManager.authorize is never reached.
        if(AuthManager.getInstance().getAuthCallback()==null){
            onSessionAuthCallBack.onFail("10006","授权失败");
            return;
        }
        AuthManager.getInstance().authorize(sign,AuthManager.getInstance().getAuthCallback(),onSessionAuthCallBack);
    }

    public boolean verifySign(String openId,
                              String sourceChannelCode,
                              String tripTime,
                              String authSup,
                              String idCard,
                              String cityCode,
                              String sign) {

        return SdkUtils.verifySdkSignature( openId,
                 sourceChannelCode,
                 tripTime,
                 authSup,
                 idCard,
                 cityCode,
                sign);
    }

    public OnAppDredgeCallBack getDredgeCallBack() {
        return dredgeCallBack;
    }

    public void setDredgeCallBack(OnAppDredgeCallBack dredgeCallBack) {
        this.dredgeCallBack = dredgeCallBack;
    }
}
