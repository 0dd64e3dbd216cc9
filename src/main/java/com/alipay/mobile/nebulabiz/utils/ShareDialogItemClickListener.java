/*
 * Handles a tap on an item of the common share dialog opened by H5ShareUtil and turns it into one
 * outcome for the calling page. Menu types from 65 through 127 either report a copy-link choice or
 * run the matching H5NavMenuItem from a group held by H5SharePanelProviderImp. Other types are
 * share channels. A channel is reported back when the page only wants a channel chosen, shared
 * from its ShareData in the utility's dataMap, or else shared silently from the prepared
 * ShareContent. Results reach the page through the bridge context and callback id captured at
 * construction.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.widget.CommonShareDialog$OnItemClickListener;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.view.H5NavMenuItem;
import com.alipay.mobile.nebulabiz.provider.H5SharePanelProviderImp;

import java.util.ArrayList;
import java.util.List;

final class ShareDialogItemClickListener implements CommonShareDialog$OnItemClickListener {

    final H5ShareUtil shareUtil;

    final ArrayList popMenuItems;

    final JSONArray onlySelectChannels;

    final H5BridgeContext bridgeContext;

    final String callbackId;

    final int menuGroupIndex;

    final H5Page page;

    final ShareContent shareContent;

    final ShareService shareService;

    ShareDialogItemClickListener(H5ShareUtil h5ShareUtil, ArrayList arrayList, JSONArray jSONArray, H5BridgeContext h5BridgeContext, String str, int i, H5Page h5Page, ShareContent shareContent, ShareService shareService) {
        this.shareUtil = h5ShareUtil;
        this.popMenuItems = arrayList;
        this.onlySelectChannels = jSONArray;
        this.bridgeContext = h5BridgeContext;
        this.callbackId = str;
        this.menuGroupIndex = i;
        this.page = h5Page;
        this.shareContent = shareContent;
        this.shareService = shareService;
    }

    @Override
    public final void onItemClick(int i) {
        // The utility's static dialog reference is cleared first, so it is null after a tap even
        // if a later step throws.
        H5ShareUtil.commonShareDialog = null;
        int type = ((PopMenuItem) this.popMenuItems.get(i)).getType();
        H5Log.d("H5ShareUtil", "onclick : shareType = " + type);
        // For example, type 66 falls in the menu range and runs menu item index 1, unless it is
        // the copy-link type on a page that restricts channels.
        if (type >= 65 && type < 128) {
            if (this.onlySelectChannels != null) {
                // If CopyLink is allowed and the tapped type equals typeCopyLinkOffset, the page
                // gets a success result for channel 32 instead of a native action.
                if (this.onlySelectChannels.contains("CopyLink") && type == H5ShareUtil.typeCopyLinkOffset) {
                    H5Log.d("H5ShareUtil", "onItemClick callback COPY_LINK");
                    H5ShareUtil.sendShareResult(this.shareUtil, 32, true, this.bridgeContext, this.callbackId);
                } else {
                    // A missing or empty group list means the tap does nothing beyond clearing the
                    // dialog reference.
                    List<H5NavMenuItem> menuList = H5SharePanelProviderImp.getMenuList(this.menuGroupIndex);
                    if (menuList != null && !menuList.isEmpty()) {
                        H5Log.d("H5ShareUtil", "onItemClick send native event");
                        this.shareUtil.sendAction(this.page, menuList.get(type - 65));
                    }
                }
            } else {
                List<H5NavMenuItem> menuList = H5SharePanelProviderImp.getMenuList(this.menuGroupIndex);
                if (menuList != null && !menuList.isEmpty()) {
                    H5Log.d("H5ShareUtil", "onItemClick send native event");
                    this.shareUtil.sendAction(this.page, menuList.get(type - 65));
                }
            }
        } else {
            String shareName = this.shareUtil.getShareName(type);
            H5Log.d("H5ShareUtil", " shareType:" + type + " shareName:" + shareName);
            // This check runs before dataMap is consulted. A restricting page that picks one of
            // its listed channels gets the type back with success, and nothing is shared.
            if (this.onlySelectChannels != null && this.onlySelectChannels.contains(shareName)) {
                H5Log.d("H5ShareUtil", "onItemClick callback onlySelectChannel");
                H5ShareUtil.sendShareResult(this.shareUtil, type, true, this.bridgeContext, this.callbackId);
            } else if (this.shareUtil.dataMap != null && !this.shareUtil.dataMap.isEmpty() && this.shareUtil.dataMap.containsKey(type)) {
                ShareData shareData = (ShareData) this.shareUtil.dataMap.get(type);
                if (shareData != null) {
                    // This is a per-channel flag. It returns only the channel name, while the list
                    // check above returns the numeric type.
                    if (shareData.onlySelectChannel) {
                        H5Log.d("H5ShareUtil", "onItemClick callback data.onlySelectChannel");
                        this.shareUtil.returnShareResult(shareData.channelName, this.bridgeContext, this.callbackId);
                    } else {
                        H5Log.d("H5ShareUtil", "onItemClick share channels content");
                        this.shareUtil.sendShareMsg(shareData, this.callbackId, this.bridgeContext, this.page);
                    }
                }
            } else {
                // This fallback runs when no ShareData exists for the type: the content's URL is
                // converted for this channel before the silent share.
                H5Log.d("H5ShareUtil", "onItemClick share autocontent");
                this.shareUtil.convertVirtualUrl(this.shareContent, type, this.page);
                this.shareService.silentShare(this.shareContent, type, "20000067");
            }
        }
    }
}
