/*
 * Handles a tap on a channel in the share dialog and turns the tapped position into a share or a
 * channel-only reply on the bridge. shareMenuList and dataMap are read from the util when the tap
 * happens, so both must still match the dialog's items at that moment.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alipay.mobile.common.share.widget.CommonShareDialog$OnItemClickListener;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;

final class ShareChannelClickListener implements CommonShareDialog$OnItemClickListener {

    final H5ShareUtil shareUtil;

    final H5BridgeContext bridgeContext;

    final String callbackId;

    final H5Page page;

    ShareChannelClickListener(H5ShareUtil h5ShareUtil, H5BridgeContext h5BridgeContext, String str, H5Page h5Page) {
        this.shareUtil = h5ShareUtil;
        this.bridgeContext = h5BridgeContext;
        this.callbackId = str;
        this.page = h5Page;
    }

    /**
     * The position indexes shareMenuList, and its type keys dataMap. A type with no data does
     * nothing, and selection-only data reports the channel name instead of sharing.
     */
    @Override
    public final void onItemClick(int i) {
        // For example, tapping position 2 reads the type of shareMenuList's third item, and that
        // type, not the position, is the key into dataMap.
        int i2 = this.shareUtil.shareMenuList.get(i).getType();
        H5Log.d("H5ShareUtil", "onSelect " + i2);
        ShareData shareData = (ShareData) this.shareUtil.dataMap.get(i2);
        if (shareData != null) {
            if (shareData.onlySelectChannel) {
                this.shareUtil.returnShareResult(shareData.channelName, this.bridgeContext, this.callbackId);
            } else {
                this.shareUtil.sendShareMsg(shareData, this.callbackId, this.bridgeContext, this.page);
            }
        }
    }
}
