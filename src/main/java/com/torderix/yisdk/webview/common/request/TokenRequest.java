/*
 * Request2 subtype carrying a single userId, set at construction.
 */
package com.torderix.yisdk.webview.common.request;

public class TokenRequest extends Request2 {
    public String userId;

    public TokenRequest(String userId) {
        this.userId = userId;
    }
}
