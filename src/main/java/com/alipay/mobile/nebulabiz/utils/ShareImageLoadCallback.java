/*
 * Acts as an image-worker plugin that finishes a silent share once the share image has loaded.
 * process scales the loaded bitmap and stores its byte array under thumbData in the captured
 * extra-info map. It then attaches that map to the ShareContent, converts the content's URL for
 * the share type, and calls the utility's silentShare with the captured callback id and bridge
 * context.
 */
package com.alipay.mobile.nebulabiz.utils;

import android.graphics.Bitmap;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;

import java.util.HashMap;

final class ShareImageLoadCallback implements ImageWorkerPlugin {

    final HashMap extraInfo;

    final ShareContent shareContent;

    final int shareType;

    final H5Page page;

    final String callbackId;

    final H5BridgeContext bridgeContext;

    final ShareService shareService;

    final H5ShareUtil shareUtil;

    ShareImageLoadCallback(H5ShareUtil h5ShareUtil, HashMap hashMap, ShareContent shareContent, int i, H5Page h5Page, String str, H5BridgeContext h5BridgeContext, ShareService shareService) {
        this.shareUtil = h5ShareUtil;
        this.extraInfo = hashMap;
        this.shareContent = shareContent;
        this.shareType = i;
        this.page = h5Page;
        this.callbackId = str;
        this.bridgeContext = h5BridgeContext;
        this.shareService = shareService;
    }

    @Override
    public final String getPluginKey() {
        // Constant key this plugin reports to the image worker.
        return "h5_share_util";
    }

    @Override
    public final Bitmap process(APMultimediaTaskModel aPMultimediaTaskModel, Bitmap bitmap) {
        // The bitmap is scaled with 320 and encoded through getBitmapArray with 80 and 29000. The
        // map passed in at construction is modified in place, not copied.
        this.extraInfo.put("thumbData", H5ShareUtil.getBitmapArray(H5ShareUtil.scaleBitmap(bitmap, 320), 80, 29000));
        this.shareContent.setExtraInfo(this.extraInfo);
        this.shareUtil.convertVirtualUrl(this.shareContent, this.shareType, this.page);
        this.shareUtil.silentShare(this.callbackId, this.bridgeContext, this.shareService, this.shareType, this.shareContent);
        // No processed bitmap is returned; starting the share is the only effect of this step.
        return null;
    }
}
