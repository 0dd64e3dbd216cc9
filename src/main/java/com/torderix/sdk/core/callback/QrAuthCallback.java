/*
 * On failure, needSessionAuth tells the caller whether session authorization must happen first.
 */
package com.torderix.sdk.core.callback;

public interface QrAuthCallback {
    void onSuccess();

    void onFail(boolean needSessionAuth, String errorCode, String errorMsg);
}
