/*
 * Hands back the generated code data in a ResultData, or an error code and message.
 */
package com.torderix.sdk.core.callback;

import com.torderix.sdk.core.model.ResultData;

public interface QrCodeCallback {
    void onSuccess(ResultData resultData);

    void onError(String errorCode, String errorMsg);
}
