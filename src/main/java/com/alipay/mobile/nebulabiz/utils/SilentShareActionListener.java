/*
 * Reports the outcome of a silent share back to the calling page through the captured bridge
 * context and callback id. Success or failure is flagged for the channel number the share service
 * passes in.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService$ShareActionListener;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.util.H5Log;

final class SilentShareActionListener implements ShareService$ShareActionListener {

    final H5ShareUtil shareUtil;

    final H5BridgeContext bridgeContext;

    final String callbackId;

    SilentShareActionListener(H5ShareUtil h5ShareUtil, H5BridgeContext h5BridgeContext, String str) {
        this.shareUtil = h5ShareUtil;
        this.bridgeContext = h5BridgeContext;
        this.callbackId = str;
    }

    @Override
    public final void onComplete(int i) {
        H5Log.d("H5ShareUtil", "share onComplete:" + i);
        H5ShareUtil.sendShareResult(this.shareUtil, i, true, this.bridgeContext, this.callbackId);
    }

    @Override
    public final void onException(int i, ShareException shareException) {
        // Only the exception's status code is logged; the page receives the channel and a failure
        // flag, not the exception.
        H5Log.d("H5ShareUtil", "share onException:" + i + ":" + shareException.getStatusCode());
        H5ShareUtil.sendShareResult(this.shareUtil, i, false, this.bridgeContext, this.callbackId);
    }
}
