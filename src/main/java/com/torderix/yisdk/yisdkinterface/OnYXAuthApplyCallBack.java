/*
 * Takes an auth string together with its signature and the signature type.
 */
package com.torderix.yisdk.yisdkinterface;

public interface OnYXAuthApplyCallBack {
    void needAuthCallBack(String authStr, String signature, String signType);
}
