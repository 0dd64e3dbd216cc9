package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

/**
 * Stand-in for the H5 container's (Nebula) log provider, set by the app: its behaviour log, and
 * the shared param4 of a page's monitor logs.
 */
public interface H5LogProvider {

    void log(String seedId, String param1, String param2, String param3, String param4, String param5);

    String getUniteParam4(H5Page page);
}
