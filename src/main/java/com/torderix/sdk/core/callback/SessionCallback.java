/*
 * Reports session setup as success or as a failure code and message.
 */
package com.torderix.sdk.core.callback;

public interface SessionCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
