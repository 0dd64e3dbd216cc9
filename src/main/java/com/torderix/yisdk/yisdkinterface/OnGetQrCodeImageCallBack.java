/*
 * Receives either the QR code result or an error code and message.
 */
package com.torderix.yisdk.yisdkinterface;

import com.torderix.yisdk.yientity.IQrCodeResult;

public interface OnGetQrCodeImageCallBack {
    void onSuccess(IQrCodeResult result);

    void onFail(String errorCode, String errorMsg);
}
