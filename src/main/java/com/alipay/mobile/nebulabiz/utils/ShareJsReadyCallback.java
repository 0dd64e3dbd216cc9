/*
 * Receives share content the page supplies for a share started by an H5 event, and picks the
 * source of the final content. The JSON overload writes imgUrl, desc, title and link into
 * H5ShareUtil's jsFetch fields. When fromMeta is true, it sends the share event with those values
 * plus the event, bridge context and callback id. Otherwise it falls back to getShareFromDefault
 * for the event and page. The four-string overload is empty.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.callback.H5ShareCallback$ShareResult;
import com.alipay.mobile.nebula.util.H5Log;

final class ShareJsReadyCallback implements H5ShareCallback$ShareResult {

    final H5ShareUtil shareUtil;

    final H5Event event;

    final H5BridgeContext bridgeContext;

    final String callbackId;

    final H5Page page;

    ShareJsReadyCallback(H5ShareUtil h5ShareUtil, H5Event h5Event, H5BridgeContext h5BridgeContext, String str, H5Page h5Page) {
        this.shareUtil = h5ShareUtil;
        this.event = h5Event;
        this.bridgeContext = h5BridgeContext;
        this.callbackId = str;
        this.page = h5Page;
    }

    @Override
    public final void shareResult(String str, String str2, String str3, String str4) {
    }

    @Override
    public final void shareResult(JSONObject jSONObject) {
        boolean booleanValue = false;
        // An absent fromMeta key means false, so the default path runs unless the result sets it.
        if (jSONObject.containsKey("fromMeta")) {
            booleanValue = jSONObject.getBoolean("fromMeta");
        }
        // These fields live on the shared utility instance; each fetch overwrites the values left
        // by the one before.
        this.shareUtil.jsFetchImgUrl = jSONObject.getString("imgUrl");
        this.shareUtil.jsFetchDesc = jSONObject.getString("desc");
        this.shareUtil.jsFetchTitle = jSONObject.getString("title");
        this.shareUtil.jsFetchLink = jSONObject.getString("link");
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("title", this.shareUtil.jsFetchTitle);
        jSONObject2.put("desc", this.shareUtil.jsFetchDesc);
        jSONObject2.put("imgUrl", this.shareUtil.jsFetchImgUrl);
        if (booleanValue) {
            H5Log.d("H5ShareUtil", "begin share, get content from meta");
            this.shareUtil.sendShareEvent(this.event, this.shareUtil.jsFetchImgUrl, this.shareUtil.jsFetchDesc, this.shareUtil.jsFetchTitle, this.bridgeContext, this.callbackId, this.shareUtil.jsFetchLink);
            return;
        }
        H5Log.d("H5ShareUtil", "begin share, get content from rpc");
        this.shareUtil.getShareFromDefault(this.event, this.page, this.bridgeContext, this.callbackId);
    }
}
