/*
 * Listens to the ShareService for one share and passes its outcome to the page through
 * H5ShareUtil.sendShareResult. It uses the bridge context and callback id captured when the share
 * began.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService$ShareActionListener;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.nebula.util.H5Log;

final class ShareServiceActionListener implements ShareService$ShareActionListener {

    final H5ShareUtil shareUtil;

    final H5BridgeContext bridgeContext;

    final String callbackId;

    ShareServiceActionListener(H5ShareUtil h5ShareUtil, H5BridgeContext h5BridgeContext, String str) {
        this.shareUtil = h5ShareUtil;
        this.bridgeContext = h5BridgeContext;
        this.callbackId = str;
    }

    /**
     * Both outcomes report through the same path and differ only in the success flag. The share
     * type comes from the service.
     */
    @Override
    public final void onComplete(int i) {
        H5ShareUtil.sendShareResult(this.shareUtil, i, true, this.bridgeContext, this.callbackId);
        H5Log.d("H5ShareUtil", "startShareService  shareType:" + i);
    }

    @Override
    public final void onException(int i, ShareException shareException) {
        // The ShareException is not used. Only the type and a false flag reach the page, and the
        // log line is the same as on success.
        H5ShareUtil.sendShareResult(this.shareUtil, i, false, this.bridgeContext, this.callbackId);
        H5Log.d("H5ShareUtil", "startShareService  shareType:" + i);
    }
}
