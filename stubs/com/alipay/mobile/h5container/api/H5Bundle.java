package com.alipay.mobile.h5container.api;

import android.os.Bundle;

/**
 * Stand-in for the H5 container's (Nebula) page start parameters ("url", "showTitleBar", ...).
 */
public class H5Bundle {
    private Bundle params = new Bundle();

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    public Bundle getParams() {
        return params;
    }
}
