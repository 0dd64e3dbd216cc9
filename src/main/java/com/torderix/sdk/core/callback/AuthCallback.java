/*
 * Receives the tag, timestamp and signature strings that the host produced, all as text.
 */
package com.torderix.sdk.core.callback;

/**
 * 宿主签名完成后的回调：把签名结果交回SDK继续会话授权
 */
public interface AuthCallback {
    void onAuth(String tag, String timestamp, String sign);
}
