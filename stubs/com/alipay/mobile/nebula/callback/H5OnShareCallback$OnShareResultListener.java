package com.alipay.mobile.nebula.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) listener of a page's answer to "onShare" (its "prevent"
 * flag).
 */
public interface H5OnShareCallback$OnShareResultListener {

    void onShareResult(JSONObject result);
}
