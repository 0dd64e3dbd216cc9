/*
 * The host receives the identifiers and must answer through the supplied AuthCallback.
 */
package com.torderix.sdk.core.callback;

/**
 * 宿主App实现的授权签名回调
 */
public interface AuthCallback2 {
    void onAppAuth(String key, String partnerId, String openId, String cityCode, AuthCallback authCallback);
}
