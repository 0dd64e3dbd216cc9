/*
 * Validates a session authorization result and, when it passes, copies its appId, access and
 * sessionId into the shared ClientInfo singleton. verify first checks that the session exists,
 * then that all three fields are non-blank, then the validity window. It returns (true, appId,
 * access, sessionId) on success or (false, message, null, null) on failure.
 */
package com.torderix.a.a.g.auth;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.client.ClientInfo;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Quad;

public class SessionAuthHelper {
    private SessionAuthResult session;

    public SessionAuthHelper(SessionAuthResult session) {
        this.session = session;
        log("new SessionAuthResult load! " + (this.session == null ? "null" : "present"));
    }

    /**
     * A null session sets all three ClientInfo fields to null rather than leaving the old values.
     */
    public static void saveSession(SessionAuthResult session) {
        if (EmptyUtils.isNull(session)) {
            saveClientInfo(null, null, null);
        } else {
            saveClientInfo(session.getAppId(), session.getAccess(), session.getSessionId());
        }
    }

    private static void log(String msg) {
        SdkUtils.logDebug("SessionAuthHelper: " + msg);
    }

    private static void saveClientInfo(String appId, String access, String sessionId) {
        ClientInfo.getInstance().setAppId(appId);
        ClientInfo.getInstance().setAccess(access);
        ClientInfo.getInstance().setSessionId(sessionId);
    }

    private boolean isSessionNull() {
        return this.session == null;
    }

    private boolean isWithinValidity() {
        if (!hasAllFields()) return false;

        int validitySeconds = this.session.getValiditySeconds();
        long requestSendTime = this.session.getRequestTime();
        // The absolute difference means request times in the future are measured the same way.
        // Example: 300 validity seconds allow 300,000 ms, so a request sent 10 minutes earlier is
        // 600,000 ms away and fails.
        return Math.abs(System.currentTimeMillis() - requestSendTime) <= validitySeconds * 1000L;
    }

    private boolean hasAllFields() {
        if (isSessionNull()) return false;

        return EmptyUtils.allNotBlank(this.session.getAppId(), this.session.getAccess(), this.session.getSessionId());
    }

    public Quad<Boolean, String, String, String> verify() {
        if (isSessionNull()) {
            return new Quad<>(false, "SessionAuthResult is null!", null, null);
        }

        if (!hasAllFields()) {
            // The message is the same whichever of the three fields is blank.
            return new Quad<>(false, "SessionAuthResult Access is null!", null, null);
        }

        if (!isWithinValidity()) {
            return new Quad<>(false, "SessionAuthResult is not Validity!", null, null);
        }

        // 验证通过，保存会话信息
        saveSession(this.session);
        return new Quad<>(true, this.session.getAppId(), this.session.getAccess(), this.session.getSessionId());
    }
}
