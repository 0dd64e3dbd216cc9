/*
 * Besides success and failure, a third outcome asks the caller to run session authorization.
 */
package com.torderix.sdk.core.callback;

public interface SyncCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);

    void onSessionAuthRequired();
}
