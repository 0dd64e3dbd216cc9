/*
 * Signals that loading the rules finished, or failed with a code and message.
 */
package com.torderix.sdk.core.callback;

public interface QrRuleCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
