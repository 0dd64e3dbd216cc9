/*
 * Exposes "startShare" and "shareToChannel" as bridge actions for pages in the H5 container.
 * handleEvent sends each one to a fresh H5ShareUtil, passing the event's activity and the bridge
 * context, which return results to the page. The plugin never intercepts events, and it claims
 * every event it is handed as handled.
 */
package com.alipay.mobile.nebulabiz;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulabiz.utils.H5ShareUtil;

public class H5SharePlugin extends H5SimplePlugin {
    public H5SharePlugin() {
    }

    public static final String TAG = "H5SharePlugin";

    public static final String SHARE = "share";

    public static final String WECHAT_SHARE = "wechatShare";
    public static final String SHARE_TO_CHANNEL = "shareToChannel";

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Only these two actions are registered, so the SHARE and WECHAT_SHARE constants do not
        // route events here.
        filter.addAction("startShare");
        filter.addAction(SHARE_TO_CHANNEL);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if ("startShare".equals(action)) {
            startShare(event, context);
        } else if (SHARE_TO_CHANNEL.equals(action)) {
            shareToChannel(event, context);
        }

        // The result is true even when the action matches neither branch.
        return true;
    }

    private void startShare(H5Event event, H5BridgeContext context) {
        H5ShareUtil shareUtil = new H5ShareUtil();
        Activity activity = event.getActivity();
        H5Log.d(TAG, "startShare process");
        // The util gets the bridge context so it can reply to the calling page.
        shareUtil.startShare(event, activity, context);
    }

    private void shareToChannel(H5Event event, H5BridgeContext context) {
        H5ShareUtil shareUtil = new H5ShareUtil();
        Activity activity = event.getActivity();
        // This route calls share with the flag set to true, unlike startShare.
        shareUtil.share(event, activity, context, true);
    }

}
