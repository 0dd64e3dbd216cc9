/*
 * Receives an app id, nonce, signature and key, and answers through the given apply callback.
 */
package com.torderix.yisdk.yisdkinterface;

public interface OnYXAppAuthCallBack {
    void onAppAuth(String appId, String nonce, String signature, String appKey, OnYXAuthApplyCallBack authCallBack);
}
