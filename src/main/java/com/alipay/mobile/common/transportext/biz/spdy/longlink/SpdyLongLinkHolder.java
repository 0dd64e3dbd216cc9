/*
 * Holds the manager's current SPDY long-link connection and opens or closes it. connect hands the
 * work to the manager's scheduler along with a timeout check. The connection field is volatile
 * because several threads share it, and disconnect clears it before closing.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transportext.biz.spdy.SpdyLinkConnection;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * SpdyLongLinkHolder
 */
final class SpdyLongLinkHolder {

    /**
     * 持有的单例实例
     */
    static LongLinkSettings defaults = new LongLinkSettings();

    /** 连接超时 */
    static final long CONNECT_TIMEOUT = 15000L;

    final SpdyLongLinkConnManager connManager;
    /** 当前的长连接 */
    volatile SpdyLinkConnection connection;

    SpdyLongLinkHolder(SpdyLongLinkConnManager connManager) {
        this.connManager = connManager;
    }

    boolean hasLiveSpdyConnection() {
        // The field is read once into a local, so the null check and isConnected test the same
        // object even if another thread replaces it.
        SpdyLinkConnection current = connection;
        return current != null && current.isConnected();
    }

    /**
     * 在调度线程上建立连接，超时未完成则取消
     */
    void connect() {
        ConnectTask connectTask = new ConnectTask(this);
        ScheduledFuture<?> connectFuture = connManager.scheduler.schedule(connectTask, 0, TimeUnit.MILLISECONDS);
        // The check receives both the task and its future and runs 15000 ms after scheduling.
        connManager.scheduler.schedule(new ConnTimeoutCheckTask(connectTask, connectFuture), CONNECT_TIMEOUT,
                TimeUnit.MILLISECONDS);
    }

    void disconnect() {
        SpdyLinkConnection current = connection;
        connection = null;
        if (current != null) {
            current.close();
        }
    }
}
