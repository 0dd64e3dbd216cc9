/*
 * Holds a micro application context and its implementation object, each stored through its own
 * setter; a later call replaces the earlier value and null is accepted.
 */
package com.alipay.mobile.core.exception;

import com.alipay.mobile.core.impl.MicroApplicationContextImpl;
import com.alipay.mobile.framework.MicroApplicationContext;

public final class NativeCrashListener {
    private final String tag = "FNativeCrashListener";

    private MicroApplicationContext context;
    private MicroApplicationContextImpl impl;

    public final void setContext(MicroApplicationContext context) {
        this.context = context;
    }

    public final void setImpl(MicroApplicationContextImpl impl) {
        this.impl = impl;
    }
}
