package com.alipay.mobile.common.transportext.biz.spdy.internal.spdy;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a session of the SPDY transport (outside code; the protocol and the server side
 * are not rebuilt). The link's peer answers each ping on the session's reader thread and the
 * listener hears of it; a shut-down session refuses pings.
 */
public class SpdySession {

    public interface PingListener {
        void onPingAnswered(SpdyPing ping);
    }

    private final PingListener listener;
    private final ExecutorService reader = Executors.newSingleThreadExecutor();
    private volatile boolean shutdown;

    public SpdySession(PingListener listener) {
        this.listener = listener;
    }

    public SpdyPing ping() throws IOException {
        if (shutdown) {
            throw new IOException("session shutdown");
        }
        final SpdyPing ping = new SpdyPing();
        reader.execute(new Runnable() {
            @Override
            public void run() {
                if (!shutdown) {
                    listener.onPingAnswered(ping);
                }
            }
        });
        return ping;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void shutdown() {
        shutdown = true;
        reader.shutdown();
    }
}
