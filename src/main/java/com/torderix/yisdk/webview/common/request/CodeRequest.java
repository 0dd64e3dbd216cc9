/*
 * Holds a token and the two page callback names that BwtSdkManager.getCode stores before checking
 * the token is non-empty.
 */
package com.torderix.yisdk.webview.common.request;

public class CodeRequest extends Request2 {
    public String token;

    // H5回调名
    public String successCallback;
    public String failCallback;

    public CodeRequest(String token, String successCallback, String failCallback) {
        this.token = token;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
    }
}
