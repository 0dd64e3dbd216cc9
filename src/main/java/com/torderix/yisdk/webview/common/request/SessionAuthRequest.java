/*
 * Session request with two constructors: one sets userId and activeId, the other userId, sessionId
 * and both callback names; BwtSdkManager.authSession reads userId and the callback names, so only
 * the second form fills what it reads.
 */
package com.torderix.yisdk.webview.common.request;

public class SessionAuthRequest extends Request2 {
    public String userId;
    public String activeId;
    public String sessionId;
    public String callbackName;
    public String failCallbackName;

    public SessionAuthRequest(String userId, String activeId) {
        this.userId = userId;
        this.activeId = activeId;
    }

    public SessionAuthRequest(String userId, String sessionId, String callbackName, String failCallbackName) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.callbackName = callbackName;
        this.failCallbackName = failCallbackName;
    }
}
