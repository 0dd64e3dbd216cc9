package com.alipay.mobile.nebula.view;

/**
 * Stand-in for the H5 container's (Nebula) callback of a script run in a page: the script's value
 * as JSON text.
 */
public interface IH5EmbedViewJSCallback {

    void onReceiveValue(String value);
}
