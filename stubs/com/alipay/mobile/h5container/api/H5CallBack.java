package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) callback of an event sent to the page: the script's
 * answer.
 */
public interface H5CallBack {

    void onCallBack(JSONObject result);
}
