/*
 * Reports a dismissed share dialog back to the page as an error, through the bridge context given
 * when the dialog was set up.
 */
package com.alipay.mobile.nebulabiz.utils;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulabiz.NebulaBiz;
import com.alipay.mobile.nebulabiz.mpaas.R;

final class ShareDialogCancelListener implements DialogInterface.OnCancelListener {

    final H5ShareUtil shareUtil;

    final H5BridgeContext bridgeContext;

    ShareDialogCancelListener(H5ShareUtil h5ShareUtil, H5BridgeContext h5BridgeContext) {
        this.shareUtil = h5ShareUtil;
        this.bridgeContext = h5BridgeContext;
    }

    /**
     * Cancelling reports error 11 with a localized cancel message. Without a bridge context the
     * cancel is only logged.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        H5Log.d("H5ShareUtil", "setOnCancelListener ");
        if (this.bridgeContext != null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("error", 11);
            jSONObject.put("errorMessage", NebulaBiz.getResources().getString(R.string.h5_cancel));
            // No share type or callback id is sent with this result; the page sees only the error
            // code and message.
            this.bridgeContext.sendBridgeResult(jSONObject);
        }
    }
}
