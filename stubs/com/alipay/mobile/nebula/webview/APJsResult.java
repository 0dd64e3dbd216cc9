package com.alipay.mobile.nebula.webview;

/**
 * Stand-in for the H5 container's (Nebula) answer to a script dialog (alert, confirm).
 */
public interface APJsResult {

    void confirm();

    void cancel();
}
