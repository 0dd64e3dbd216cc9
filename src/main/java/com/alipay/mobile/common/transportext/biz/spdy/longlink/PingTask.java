/*
 * One scheduled heartbeat step. It first checks whether the previous ping has stalled, whether the
 * network is available and whether a live SPDY connection exists; a missing connection triggers
 * connect. It then moves the manager's pingState out of 1 through markPinging and runs a
 * SpdyPingCallable on the manager's pingExecutor. This thread blocks until the ping finishes or
 * the configured ping timeout passes. Any failure other than interruption pauses two seconds and
 * reconnects. pingStartTime, pingSeq and pingState are shared with SubmitPingTask and the manager.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transportext.biz.shared.HeartbeatSettings;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

final class PingTask implements Runnable {
	final SpdyLongLinkConnManager connManager;

	PingTask(SpdyLongLinkConnManager instance) {
		this.connManager = instance;
	}

	@Override
	public final void run() {
		LogCatUtil.debug("SpdyLongLinkConnManager", "PingTask#run start");
		
		//检查Ping是否超时
		if (connManager.pingStartTime < connManager.pingSeq && connManager.pingSeq - connManager.pingStartTime > 5L) {
			// Reached when pingSeq has moved more than 5 past the value SubmitPingTask copied into
			// pingStartTime. For example, a start of 10 and a seq of 16 give 6 > 5, so the ping
			// state is cancelled and reset instead of pinging.
			connManager.cancelPingTask();
			connManager.resetPingState();
			return;
		}
		
		//网络不可用直接返回。
		if (!NetworkUtils.isNetworkAvailable(connManager.context)) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "PingTask#run Network invalid");
			connManager.cancelPingTask();
			return;
		}
		
		//如果没有Connect，直接返回
		if (!connManager.getLongLinkHolder().hasLiveSpdyConnection()) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "PingTask#run hasLiveSpdyConnection==false。");
			connManager.cancelPingTask();
			
			//触发连接。
			connManager.getLongLinkHolder().connect();
			return;
		}

		try {
			synchronized (PingTask.this) {
				// Proceeds only while pingState is 1. Any other value returns without sending a
				// ping.
				if (connManager.pingState.get() != 1) {
					return;
				}
				
				connManager.markPinging();
			}

			//执行Ping。
			SpdyPingCallable spdyPingRunnable = new SpdyPingCallable(connManager);
			FutureTask<?> pingFutureTask = new FutureTask(spdyPingRunnable);
			// The callable keeps its own FutureTask and copies it into the PingRecord, so
			// WaitPingResponseTask can cancel this ping later.
			spdyPingRunnable.setPingFuture(pingFutureTask);
			
			// The get below blocks for up to HeartbeatSettings.getPingTimeout() milliseconds. A
			// TimeoutException, a CancellationException, or an ExecutionException wrapping the
			// callable's IllegalStateException or IOException falls into the Throwable catch and
			// reconnects.
			connManager.pingExecutor.execute(pingFutureTask);
			//阻塞调用线程，直到发送线程Ping完成或者超过超时时间。
			pingFutureTask.get(HeartbeatSettings.getPingTimeout(), TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// Interruption is only logged; no reconnect is attempted.
			LogCatUtil.warn("SpdyLongLinkConnManager", "PingTask Exception:" + e.toString());
		} catch (Throwable t) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "PingTask Exception:" + t.toString());
			reconnect();
		}
	}
	
	/**
	 * 重连
	 */
	private void reconnect() {
		try {
			// The pause runs on the calling thread. If the sleep is interrupted, the reconnect
			// still goes ahead.
			LogCatUtil.debug("SpdyLongLinkConnManager", "Ping异常，暂停2秒");
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			LogCatUtil.warn("MWALLET_SPDY_LOG","reconnect exception : " + e.toString());
		}
		
		connManager.cancelPingFuture();
		connManager.getLongLinkHolder().connect();
	}
}
