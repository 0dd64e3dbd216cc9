package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) bridge context: the reply channel of one script call.
 */
public interface H5BridgeContext {

    /** The id of the script call; "-1" when the call came from native code, not from the page. */
    String getId();

    /** Answers the script call. */
    boolean sendBridgeResult(JSONObject result);

    /** Sends an event of its own to the page's script. */
    void sendToWeb(String action, JSONObject param, H5CallBack callback);
}
