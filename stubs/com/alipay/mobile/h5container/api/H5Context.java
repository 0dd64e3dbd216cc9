package com.alipay.mobile.h5container.api;

import android.content.Context;

/**
 * Stand-in for the H5 container's (Nebula) context of a page: the activity that shows it.
 */
public interface H5Context {

    Context getContext();
}
