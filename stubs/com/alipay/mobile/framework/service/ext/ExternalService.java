package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS framework's base of a service a bundle offers: the framework creates it
 * from the meta-info when it is first asked for, and calls create once.
 */
public abstract class ExternalService {

    public final void create(Bundle params) {
        onCreate(params);
    }

    protected abstract void onCreate(Bundle params);

    protected abstract void onDestroy(Bundle params);
}
