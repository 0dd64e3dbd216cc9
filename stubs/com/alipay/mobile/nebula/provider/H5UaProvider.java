package com.alipay.mobile.nebula.provider;

/**
 * Stand-in for the H5 container's (Nebula) user-agent provider: a page's web view gets the user
 * agent it returns for the default one.
 */
public interface H5UaProvider {

    String getUa(String defaultUserAgent);
}
