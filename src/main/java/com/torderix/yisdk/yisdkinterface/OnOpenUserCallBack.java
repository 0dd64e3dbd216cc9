/*
 * Two-way outcome callback: plain success, or failure with a code and a message.
 */
package com.torderix.yisdk.yisdkinterface;

public interface OnOpenUserCallBack {
    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}
