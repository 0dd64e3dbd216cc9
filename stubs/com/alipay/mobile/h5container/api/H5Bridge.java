package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) bridge: sends an event to the page's script; the
 * script's answer comes back to the callback.
 */
public interface H5Bridge {

    void sendToWeb(String action, JSONObject param, H5CallBack callback);
}
