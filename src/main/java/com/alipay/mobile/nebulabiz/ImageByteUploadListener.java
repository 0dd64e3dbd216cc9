/*
 * Holds the arguments of one upload request until the image bytes arrive. It then passes them,
 * together with the bytes, to H5UploadPlugin.uploadFile, with no other processing.
 */
package com.alipay.mobile.nebulabiz;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5ImageByteListener;

final class ImageByteUploadListener implements H5ImageByteListener {

    final H5UploadPlugin uploadPlugin;

    final String uploadUrl;

    final String bizCode;

    final JSONObject params;

    final JSONObject extras;

    final H5BridgeContext bridgeContext;

    final String tag;

    final String callbackId;

    /**
     * The references are stored as given and are only read later in onImageByte.
     */
    ImageByteUploadListener(H5UploadPlugin uploadPlugin, String uploadUrl, String bizCode, JSONObject params, JSONObject extras, H5BridgeContext bridgeContext, String tag, String callbackId) {
        this.uploadPlugin = uploadPlugin;
        this.uploadUrl = uploadUrl;
        this.bizCode = bizCode;
        this.params = params;
        this.extras = extras;
        this.bridgeContext = bridgeContext;
        this.tag = tag;
        this.callbackId = callbackId;
    }

    @Override
    public final void onImageByte(byte[] imageByte) {
        // Null goes in the first argument. The received bytes go right after the bridge context,
        // and the other values follow in the order they were captured.
        this.uploadPlugin.uploadFile(null, this.uploadUrl, this.bizCode, this.params, this.extras, this.bridgeContext, imageByte, this.tag, this.callbackId);
    }
}
