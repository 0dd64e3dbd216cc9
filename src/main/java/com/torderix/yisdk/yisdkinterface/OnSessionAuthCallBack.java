/*
 * Outcome callback with no success data; a failure brings an error code and message.
 */
package com.torderix.yisdk.yisdkinterface;

public interface OnSessionAuthCallBack {
    void onSuccess();

    void onFail(String errorCode, String errorMsg);
}
