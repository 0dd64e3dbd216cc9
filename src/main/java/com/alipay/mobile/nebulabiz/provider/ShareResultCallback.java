/*
 * Receives the share content fetched from the page and decides where the final share content comes
 * from. The JSON overload copies imgUrl, desc, title and link into the provider's jsFetch fields,
 * which the provider keeps as shared state. If the result says fromMeta, it shares at once with
 * those values. Otherwise it asks the provider for share info by RPC, passing a title/desc/imgUrl
 * object as input. The string overload does nothing.
 */
package com.alipay.mobile.nebulabiz.provider;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.callback.H5ShareCallback$ShareResult;
import com.alipay.mobile.nebula.util.H5Log;

final class ShareResultCallback implements H5ShareCallback$ShareResult {

    final H5SharePanelProviderImp provider;

    final JSONObject shareParam;

    final H5Page page;

    final int shareType;

    ShareResultCallback(H5SharePanelProviderImp h5SharePanelProviderImp, JSONObject jSONObject, H5Page h5Page, int i) {
        this.provider = h5SharePanelProviderImp;
        this.shareParam = jSONObject;
        this.page = h5Page;
        this.shareType = i;
    }

    @Override
    public final void shareResult(String str, String str2, String str3, String str4) {
    }

    @Override
    public final void shareResult(JSONObject jSONObject) {
        boolean booleanValue = false;
        // A missing fromMeta key counts as false, so the RPC path is the default.
        if (jSONObject.containsKey("fromMeta")) {
            booleanValue = jSONObject.getBoolean("fromMeta");
        }
        this.provider.jsFetchImgUrl = jSONObject.getString("imgUrl");
        this.provider.jsFetchDesc = jSONObject.getString("desc");
        this.provider.jsFetchTitle = jSONObject.getString("title");
        this.provider.jsFetchLink = jSONObject.getString("link");
        // Only title, desc and imgUrl go into this object; link reaches the RPC path only through
        // the provider field.
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("title", this.provider.jsFetchTitle);
        jSONObject2.put("desc", this.provider.jsFetchDesc);
        jSONObject2.put("imgUrl", this.provider.jsFetchImgUrl);
        if (booleanValue) {
            H5Log.d("H5SharePanelProviderImp", "begin share, get content from meta");
            this.provider.sendShareEvent(this.shareParam, this.page, this.shareType, this.provider.jsFetchImgUrl, this.provider.jsFetchDesc, this.provider.jsFetchTitle, this.provider.jsFetchLink);
            return;
        }
        H5Log.d("H5SharePanelProviderImp", "begin share, get content from rpc");
        this.provider.getShareInfoFromRpc(this.shareParam, this.page, this.shareType, jSONObject2);
    }
}
