/*
 * Adapts one host to Runnable, so each run pings that host through NetDetect.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.netdet;

final class PingTask implements Runnable {
    PingTask(final String host) {
        this.host = host;
    }

    private final String host;

    public final void run() {
        NetDetect.ping(host);
    }
}
