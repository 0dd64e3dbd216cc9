package com.alipay.mobile.common.transportext.biz.spdy.longlink.models;

import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdyPing;

import java.util.concurrent.Future;

/**
 * Stand-in for the mPaaS long link's record of one heartbeat ping (outside code): when it was
 * sent, the future that sends it, the ping and whether the peer answered.
 */
public class PingRecord {
    public long startTime;
    public Future<?> pingFuture;
    public SpdyPing ping;
    public volatile boolean responded;
}
