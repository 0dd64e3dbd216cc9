/*
 * Adapts an image download callback into an H5ImageByteListener, so the caller gets raw image
 * bytes on success or null on any failure. Download errors are first logged through the registered
 * H5LogProvider, and progress events are ignored.
 */
package com.alipay.mobile.nebulabiz;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.mobile.h5container.api.H5ImageByteListener;
import com.alipay.mobile.nebula.provider.H5LogProvider;
import com.alipay.mobile.nebula.util.H5Utils;

final class ImageByteCallback implements APImageDownLoadCallback {

    final H5ImageByteListener listener;
    final String logSource;

    ImageByteCallback(H5ImageByteListener listener, String logSource) {
        this.listener = listener;
        this.logSource = logSource;
    }

    @Override
    public final void onError(APImageDownloadRsp apImageDownloadRsp, Exception exception) {
        H5LogProvider logProvider = (H5LogProvider) H5Utils.getProvider(H5LogProvider.class.getName());
        // Logging is skipped when no log provider is registered or the response has no retmsg, but
        // the listener is still told of the failure below.
        if (apImageDownloadRsp != null && logProvider != null && apImageDownloadRsp.getRetmsg() != null) {
            logProvider.log("H5loadImageException", this.logSource, apImageDownloadRsp.getRetmsg().getMsg(), apImageDownloadRsp.getRetmsg().getCode() + "", null, null);
        }

        this.listener.onImageByte(null);
    }

    @Override
    public final void onProcess(String event, int progress) {
    }

    @Override
    public final void onSucc(APImageDownloadRsp apImageDownloadRsp) {
        // A success without a response object is reported to the listener the same way as an
        // error, with null bytes.
        if (apImageDownloadRsp == null) {
            this.listener.onImageByte(null);
        } else {
            this.listener.onImageByte(apImageDownloadRsp.imageData);
        }
    }
}
