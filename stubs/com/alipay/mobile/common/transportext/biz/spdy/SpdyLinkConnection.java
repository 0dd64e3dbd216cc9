package com.alipay.mobile.common.transportext.biz.spdy;

import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdySession;

/**
 * Stand-in for the SPDY long-link connection of the mPaaS transport (outside code): connecting
 * opens a session whose pings the peer answers; closing shuts the session down.
 */
public class SpdyLinkConnection {
    private final SpdySession.PingListener pingListener;
    private volatile SpdySession session;

    public SpdyLinkConnection(SpdySession.PingListener pingListener) {
        this.pingListener = pingListener;
    }

    public void connect() {
        session = new SpdySession(pingListener);
    }

    public boolean isConnected() {
        SpdySession current = session;
        return current != null && !current.isShutdown();
    }

    public SpdySession getSpdySession() {
        return session;
    }

    public void close() {
        SpdySession current = session;
        if (current != null) {
            current.shutdown();
        }
    }
}
