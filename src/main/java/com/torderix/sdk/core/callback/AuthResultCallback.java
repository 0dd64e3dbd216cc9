/*
 * Reports the outcome of an authorization step as success or as an error code and message.
 */
package com.torderix.sdk.core.callback;

public interface AuthResultCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
