/*
 * Runs when the wait for one ping's response ends. It cancels the ping future held in its
 * PingRecord if that future is still running. It ignores the record if a newer ping has replaced
 * currentPingRecord, and stops pinging when the manager cannot work. When the ping was never
 * stored or got no response, it cancels the ping work, clears the ping state and reconnects.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transportext.biz.spdy.longlink.models.PingRecord;

final class WaitPingResponseTask implements Runnable {
	final SpdyLongLinkConnManager connManager;

	private PingRecord pingRecord;

	public WaitPingResponseTask(SpdyLongLinkConnManager outerTask, PingRecord record) {
		this.connManager = outerTask;
		this.pingRecord = record;
	}

	@Override
	public final void run() {
		LogCatUtil.debug("SpdyLongLinkConnManager", "WaitPingResponseTask#run.  start");

		//关闭Ping任务。
		cancelPingFuture();

		//检查数据合法性。
		if (pingRecord != connManager.currentPingRecord) {
			// The comparison is by reference. SpdyPingCallable creates a new record for each ping,
			// so a task for an older ping stops here.
			LogCatUtil.debug("SpdyLongLinkConnManager", "WaitPingResponseTask#run.  ping任务已经发生变化。");
			return;
		}

		if(!connManager.canWork()) {
			connManager.cancelPingTask();
			LogCatUtil.debug("SpdyLongLinkConnManager", "WaitPingResponseTask#run. isCanWork==false");
			return;
		}

		if (pingRecord.ping == null || !pingRecord.responded)	{// 如果没有ping结果 或者 ping失败，则需要重连。
			LogCatUtil.debug("SpdyLongLinkConnManager", "WaitPingResponseTask#run.  responsed=false, execute cancelPingTask().");
			//关闭Ping任务。
			connManager.cancelPingFuture();
			
			//进行重连。
			resetConnection();
		}
	}

	private void cancelPingFuture(){
		// If PingTask is still blocked in get on this future, it receives a CancellationException
		// and takes its own reconnect path.
		if(pingRecord.pingFuture != null && !pingRecord.pingFuture.isDone()) {
			try {
				pingRecord.pingFuture.cancel(true);
			}catch (Throwable t){
				LogCatUtil.warn("SpdyLongLinkConnManager",t);
			}
		}
	}


	private void resetConnection(){
		// The ping work is cancelled and the state cleared before connect is called.
		connManager.cancelPingTask();
		connManager.clearPingState();
		connManager.getLongLinkHolder().connect();
	}
}
