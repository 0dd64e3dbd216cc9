package com.alipay.mobile.nebula.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) receiver of the share content a page's script gives
 * (title, desc, imgUrl, link, fromMeta).
 */
public interface H5ShareCallback$ShareResult {

    void shareResult(String title, String desc, String imgUrl, String link);

    void shareResult(JSONObject result);
}
