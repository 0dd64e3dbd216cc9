package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the H5 container's (Nebula) event: an action called by the page's script, with its
 * parameters, the page it came from and that page's activity.
 */
public class H5Event {
    private final String action;
    private final JSONObject param;
    private final H5Page target;
    private final Activity activity;

    public H5Event(String action, JSONObject param, H5Page target, Activity activity) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.target = target;
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5Page getTarget() {
        return target;
    }

    public Activity getActivity() {
        return activity;
    }
}
