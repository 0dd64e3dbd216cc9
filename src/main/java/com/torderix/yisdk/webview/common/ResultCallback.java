/*
 * Receives one Request2 object through onResult; implementations decide its handling.
 */
package com.torderix.yisdk.webview.common;

import com.torderix.yisdk.webview.common.request.Request2;

public interface ResultCallback {
    void onResult(Request2 request);
}
