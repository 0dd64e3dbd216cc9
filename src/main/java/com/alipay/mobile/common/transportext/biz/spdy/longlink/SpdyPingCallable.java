/*
 * Runs one ping on the ping executor. It publishes a fresh PingRecord as the manager's
 * currentPingRecord and validates the connection and its session. It then starts the timeout
 * check, resets the ping timeout, sends a SPDY ping and returns the record holding it. Failures
 * are thrown, and PingTask's get receives them wrapped in an ExecutionException.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transportext.biz.spdy.SpdyLinkConnection;
import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdyPing;
import com.alipay.mobile.common.transportext.biz.spdy.internal.spdy.SpdySession;
import com.alipay.mobile.common.transportext.biz.spdy.longlink.models.PingRecord;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

final class SpdyPingCallable implements Callable {
	final SpdyLongLinkConnManager connManager;

	SpdyPingCallable(SpdyLongLinkConnManager instance) {
		this.connManager = instance;
	}

	@Override
	public final Object call() throws Exception {
		return executePing();
	}

	private SpdyPing sendPing(SpdyLinkConnection spdyConnection) throws IOException {
		try {
			// On IOException the timeout check is cancelled before the exception is rethrown, so
			// only PingTask's reconnect path reacts to the broken connection.
			return spdyConnection.getSpdySession().ping();
		}catch (IOException e){
			LogCatUtil.warn("SpdyLongLinkConnManager", e);

			//连接异常
			if(timeoutFuture != null) {
				timeoutFuture.cancel(true);
				timeoutFuture = null;
			}
			throw e;
		}
	}

	/**
	 * Set by PingTask before the task is executed. A null value leaves the record's pingFuture
	 * unset.
	 */
	private Future<?> pingFuture;
	
	public final void setPingFuture(Future<?> future) {
		this.pingFuture = future;
	}
	
	private PingRecord executePing() throws IOException {
		// The record is published before validation, so even a failed call replaces
		// currentPingRecord. A WaitPingResponseTask holding an older record then returns early.
		connManager.currentPingRecord = new PingRecord();
		connManager.currentPingRecord.startTime = System.currentTimeMillis();
		if(pingFuture != null) {
			connManager.currentPingRecord.pingFuture = pingFuture;
		}
		SpdyPing ping = null;

		SpdyLinkConnection spdyConnection = connManager.getConnection();

		if (spdyConnection == null || spdyConnection.getSpdySession() == null || !spdyConnection.isConnected()) {
			// This exception reaches PingTask as an ExecutionException and leads to a reconnect.
			throw new IllegalStateException("SpdyPingRunnable exec fail. because connection is null.");
		}

		SpdySession spdyConnection2 = spdyConnection.getSpdySession(); 
		if (spdyConnection2 == null  || spdyConnection2.isShutdown()) {
			throw new IllegalStateException("SpdyPingRunnable exec fail. because spdyConnection is null or shutdown!");
		}
		
		//启动超时检测。
		timeoutFuture = connManager.startTimeoutCheck(connManager.currentPingRecord);
		
		// The timeout check was started before the ping is sent, so it is already running if the
		// send blocks or fails.
		SpdyLongLinkConnManager.resetPingTimeout();
		
		//Ping
		ping = sendPing(spdyConnection);
		// Only the ping is stored here. The record's responded flag is not set in this method.
		connManager.currentPingRecord.ping = ping;
		
		return connManager.currentPingRecord;
	}

	/**
	 * Written in executePing and read in sendPing, both within one call on the same thread.
	 */
	private ScheduledFuture<?> timeoutFuture;
}
