package com.alipay.mobile.nebula.callback;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Page;

/**
 * Stand-in for the H5 container's (Nebula) callback of the share-content event sent to a page: the
 * script's answer goes to the ShareResult as JSON.
 */
public class H5ShareCallback implements H5CallBack {
    private final H5Page page;
    private final H5ShareCallback$ShareResult shareResult;

    public H5ShareCallback(H5Page page, H5ShareCallback$ShareResult shareResult) {
        this.page = page;
        this.shareResult = shareResult;
    }

    @Override
    public void onCallBack(JSONObject result) {
        shareResult.shareResult(result == null ? new JSONObject() : result);
    }
}
