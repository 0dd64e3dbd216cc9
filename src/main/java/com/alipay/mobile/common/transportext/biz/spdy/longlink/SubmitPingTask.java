/*
 * Schedules the next heartbeat. After the network and canWork checks, it claims pingState 0
 * through markScheduling under the manager's lock and records pingSeq as pingStartTime. It then
 * schedules a new PingTask on the manager's scheduler, after the configured interval or after 1 ms
 * when forced.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transportext.biz.shared.HeartbeatSettings;

import java.util.concurrent.TimeUnit;

final class SubmitPingTask implements Runnable {
	final SpdyLongLinkConnManager connManager;

	SubmitPingTask(SpdyLongLinkConnManager instance) {
		this.connManager = instance;
	}

	@Override
	public final void run() {
		submitPing(false);
	}

	/**
	 * 立刻发送心跳
	 */
	public final void immediatelyStartPingTask() {
		submitPing(true);
	}

	/**
	 * @param force 是否强制提交，若设置为true，则心跳间隔为1，表示立刻发送心跳。
	 */
	public final void submitPing(boolean force) {
		LogCatUtil.debug("SpdyLongLinkConnManager", "SubmitPingTask#run. start");
		//网络不可用直接返回。
		if (!NetworkUtils.isNetworkAvailable(connManager.context)) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "SubmitPingTask#run. Network invalid !");
			return;
		}
		
		if (!connManager.canWork()) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "SubmitPingTask#run. isCanWork == false!");
			return;
		}
		
		//心跳提交
		synchronized (connManager) {
			// The check and markScheduling happen under the lock on connManager, so concurrent
			// submitPing calls cannot both pass with state 0.
			if (connManager.pingState.get() != 0) {
				return;
			}
			connManager.markScheduling();
		}
		
		// This is the baseline PingTask compares pingSeq against to detect a stalled ping.
		connManager.pingStartTime = connManager.pingSeq;
		
		//interval范围校验
		long interval = 1;
		if (!force) {
			interval = HeartbeatSettings.getHeartbeatInterval(connManager.context);
			// A zero or negative interval is clamped to 1 ms. For example, a setting of 0
			// schedules the ping almost immediately, like the forced path.
			if (interval <= 0) {
				interval = 1;
			}
		}
		
		LogCatUtil.debug("SpdyLongLinkConnManager", "SubmitPingTask#run. submit schedule, interval:" + interval);
		//执行Ping命令。
		try {
			connManager.scheduledPing = connManager.scheduler.schedule(connManager.newPingTask(), interval, TimeUnit.MILLISECONDS);
		} catch (Throwable t) {
			// A scheduling failure is handled by cancelPingTask and logged, so it does not reach
			// the caller.
			connManager.cancelPingTask();
			LogCatUtil.error("SpdyLongLinkConnManager", t);
		}
		
		LogCatUtil.debug("SpdyLongLinkConnManager", "SubmitPingTask#run.  scheduling  heartbeat task ,  interval=" + interval + ", startTime=" + System.currentTimeMillis() );
	}
}
