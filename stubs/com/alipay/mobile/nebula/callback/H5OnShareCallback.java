package com.alipay.mobile.nebula.callback;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5CallBack;

/**
 * Stand-in for the H5 container's (Nebula) callback of the "onShare" event sent to a page: the
 * script's answer goes to the listener.
 */
public class H5OnShareCallback implements H5CallBack {
    private final H5OnShareCallback$OnShareResultListener listener;

    public H5OnShareCallback(H5OnShareCallback$OnShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallBack(JSONObject result) {
        listener.onShareResult(result == null ? new JSONObject() : result);
    }
}
