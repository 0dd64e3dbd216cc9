/*
 * Request2 subtype carrying one message string, set at construction.
 */
package com.torderix.yisdk.webview.common.request;

public class PayloadRequest extends Request2 {
    public String message;

    public PayloadRequest(String message) {
        this.message = message;
    }
}
