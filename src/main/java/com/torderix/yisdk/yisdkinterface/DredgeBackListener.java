/*
 * Callback reporting the outcome for a tag: a success flag, plus an error code and message.
 */
package com.torderix.yisdk.yisdkinterface;

public interface DredgeBackListener {
    void onResult(String tag, boolean isSuccess, String errorCode, String errorMsg);
}
