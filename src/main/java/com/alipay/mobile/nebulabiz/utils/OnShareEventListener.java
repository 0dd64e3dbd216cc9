/*
 * Receives the page's answer to its onShare event and then either ends the share or lets it
 * continue. The util, bridge context, event, params and page are kept from when the event was
 * sent. This lets startShareInternal resume the same request once the answer arrives, possibly
 * well after the original call.
 */
package com.alipay.mobile.nebulabiz.utils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.callback.H5OnShareCallback$OnShareResultListener;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

final class OnShareEventListener implements H5OnShareCallback$OnShareResultListener {

    final H5ShareUtil shareUtil;

    final H5BridgeContext bridgeContext;

    final H5Event event;

    final JSONObject params;

    final H5Page page;

    OnShareEventListener(H5ShareUtil h5ShareUtil, H5BridgeContext h5BridgeContext, H5Event h5Event, JSONObject jSONObject, H5Page h5Page) {
        this.shareUtil = h5ShareUtil;
        this.bridgeContext = h5BridgeContext;
        this.event = h5Event;
        this.params = jSONObject;
        this.page = h5Page;
    }

    /**
     * A true prevent flag ends the share with a canceled result sent to the bridge. A missing flag
     * defaults to false.
     */
    @Override
    public final void onShareResult(JSONObject jSONObject) {
        boolean z = H5Utils.getBoolean(jSONObject, "prevent", false);
        H5Log.d("H5ShareUtil", "onShare event prevent " + z);
        if (z) {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("result", "canceled");
            jSONObject2.put("message", "canceled by 'onShare' event");
            // The canceled result goes through the stored bridge context, so the page's original
            // share call gets this reply instead of a share outcome.
            this.bridgeContext.sendBridgeResult(jSONObject2);
            return;
        }
        // Only reached when the page did not prevent the share.
        this.shareUtil.startShareInternal(this.event, this.bridgeContext, this.params, this.page);
    }
}
