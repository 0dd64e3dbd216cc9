/*
 * Manages one SPDY long connection and its heartbeat. start stores the application context, turns
 * the connect switch on, and on a work thread registers for connectivity changes and connects
 * through SpdyLongLinkHolder. Pings are submitted by SubmitPingTask and run by PingTask. A timeout
 * check is scheduled per ping. onPingAnswered clears the state and schedules the next heartbeat.
 * pingState moves between 0 idle, 1 scheduled and 2 pinging. stop unregisters, cancels pings and
 * disconnects.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import android.content.Context;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transportext.biz.shared.HeartbeatSettings;
import com.alipay.mobile.common.transportext.biz.spdy.SpdyLinkConnection;
import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdyPing;
import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdySession;
import com.alipay.mobile.common.transportext.biz.spdy.longlink.models.PingRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SPDY 长连接管理：建立连接，按心跳间隔 ping，ping 无响应或网络变化时重连
 */
public final class SpdyLongLinkConnManager implements LongLinkController, SpdySession.PingListener {
    private static final String TAG = "SpdyLongLinkConnManager";

    /** 最近一次发出 ping 的时间 */
    private static volatile long pingSendTime;

    /**
     * The application context, set by start. canWork treats null as not started.
     */
    volatile Context context;
    /** 已调度的心跳任务 */
    volatile ScheduledFuture<?> scheduledPing;
    /** 提交心跳时的 pingSeq */
    volatile long pingStartTime;
    /** 已发出的 ping 个数 */
    volatile long pingSeq;
    /** 0 空闲, 1 心跳已调度, 2 ping 中 */
    final AtomicInteger pingState = new AtomicInteger(0);
    /**
     * The ping in flight. Cleared by clearPingState, and read by onPingAnswered to find which
     * record to mark.
     */
    volatile PingRecord currentPingRecord;
    /**
     * Two threads, built by PingThreadFactory, run delayed heartbeats and timeout checks.
     */
    final ScheduledThreadPoolExecutor scheduler;
    final Executor pingExecutor;
    private final ExecutorService workExecutor;
    private final SpdyLongLinkHolder longLinkHolder = new SpdyLongLinkHolder(this);
    private final SubmitPingTask pingScheduler = new SubmitPingTask(this);
    /** 连接开关：start 打开，stop 关闭 */
    private final LongLinkSettings.Switch connectSwitch = new LongLinkSettings.Switch(false);
    private final NetworkConnectivityReceiver connectivityReceiver = new NetworkConnectivityReceiver(this);

    public SpdyLongLinkConnManager() {
        scheduler = new ScheduledThreadPoolExecutor(2, new PingThreadFactory(this));
        pingExecutor = Executors.newSingleThreadExecutor(new LongLinkThreadFactory(this, "spdy_ping_thread"));
        workExecutor = Executors.newSingleThreadExecutor(new LongLinkThreadFactory(this, LongLinkConnectNames.getConnectName()));
    }

    @Override
    public void start(Context context) {
        // The application context is kept instead of the caller's, so an Activity is not held by
        // this manager.
        this.context = context.getApplicationContext();
        connectSwitch.on = true;
        // Registering and connecting run on workExecutor, off the caller's thread.
        workExecutor.execute(new ConnManagerRunnable(this));
    }

    @Override
    public void reconnect() {
        longLinkHolder.connect();
    }

    @Override
    public void stop() {
        connectSwitch.on = false;
        // The order matters: turning the switch off first makes canWork false, so a ConnectTask
        // still queued exits instead of reconnecting.
        getConnectivityReceiver().unregister();
        resetState();
        // Pings are stopped before the link is dropped, so no heartbeat fires on a closing
        // connection.
        disconnect();
    }

    /**
     * 监听网络变化并建立连接，连上后开始心跳
     */
    void runLongLinkWork() {
        getConnectivityReceiver().register();
        longLinkHolder.connect();
    }

    /**
     * 注册和反注册的都是这一个 receiver
     */
    NetworkConnectivityReceiver getConnectivityReceiver() {
        return connectivityReceiver;
    }

    boolean canWork() {
        // Both a context and the connect switch are needed: before start the context is null, and
        // after stop the switch is off.
        return context != null && connectSwitch.isOn();
    }

    void disconnect() {
        longLinkHolder.disconnect();
    }

    void resetState() {
        cancelPingTask();
        clearPingState();
    }

    LongLinkSettings.Switch getConnectSwitch() {
        return connectSwitch;
    }

    LongLinkSettings.Switch getNetworkSwitch() {
        return SpdyLongLinkHolder.defaults.networkSwitch;
    }

    SubmitPingTask getPingScheduler() {
        return pingScheduler;
    }

    SpdyLongLinkHolder getLongLinkHolder() {
        return longLinkHolder;
    }

    SpdyLinkConnection getConnection() {
        return longLinkHolder.connection;
    }

    Runnable newPingTask() {
        return new PingTask(this);
    }

    void cancelPingTask() {
        ScheduledFuture<?> future = scheduledPing;
        // The field is cleared before cancelling, so other threads stop seeing the old heartbeat.
        scheduledPing = null;
        if (future != null) {
            // cancel(false) lets a heartbeat that has already begun finish, and only stops one not
            // yet run.
            future.cancel(false);
        }
        pingState.set(0);
    }

    void resetPingState() {
        pingState.set(0);
    }

    /**
     * Cancels the in-flight ping's future, forgets its record, and returns to idle.
     */
    void clearPingState() {
        cancelPingFuture();
        currentPingRecord = null;
        pingState.set(0);
    }

    void cancelPingFuture() {
        PingRecord record = currentPingRecord;
        if (record != null && record.pingFuture != null && !record.pingFuture.isDone()) {
            // cancel(true) interrupts a ping that is still running. The isDone check skips futures
            // that have already finished.
            record.pingFuture.cancel(true);
        }
    }

    void markScheduling() {
        pingState.set(1);
    }

    void markPinging() {
        pingState.set(2);
        // Counts every ping sent, each time the state moves to pinging.
        pingSeq++;
    }

    /**
     * ping 超时后检查是否收到响应
     */
    ScheduledFuture<?> startTimeoutCheck(PingRecord record) {
        // The check runs once, after HeartbeatSettings' ping timeout in milliseconds, on the
        // scheduler pool.
        return scheduler.schedule(new WaitPingResponseTask(this, record), HeartbeatSettings.getPingTimeout(),
                TimeUnit.MILLISECONDS);
    }

    static void resetPingTimeout() {
        // The send time is static, so it is shared by every manager instance.
        pingSendTime = System.currentTimeMillis();
    }

    /**
     * ping 收到响应：记录结果，按心跳间隔调度下一次心跳
     */
    @Override
    public void onPingAnswered(SpdyPing ping) {
        PingRecord record = currentPingRecord;
        // A response with no current record, for example after stop cleared it, is ignored.
        if (record == null) {
            return;
        }
        record.responded = true;
        LogCatUtil.debug(TAG, "ping answered in " + (System.currentTimeMillis() - pingSendTime) + "ms");
        // The previous heartbeat future is dropped before the next one is scheduled.
        scheduledPing = null;
        resetPingState();
        // Passing false submits the next heartbeat on the normal interval rather than immediately.
        pingScheduler.submitPing(false);
    }
}
