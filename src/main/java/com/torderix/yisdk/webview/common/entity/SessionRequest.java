/*
 * Carries a session string together with an activeId; neither has an accessor.
 */
package com.torderix.yisdk.webview.common.entity;

public class SessionRequest {
    private String session;
    private String activeId;

    public SessionRequest(String session, String activeId) {
        this.session = session;
        this.activeId = activeId;
    }
}
