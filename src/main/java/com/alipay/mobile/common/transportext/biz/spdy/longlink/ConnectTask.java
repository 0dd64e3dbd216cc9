/*
 * Connects or reconnects the SPDY long link on the holder, then starts heartbeats. run() gives up
 * with a warning when the manager is stopped, has no context, or sees no network. Otherwise it
 * drops any old connection, connects a new one, stores it on the holder and asks the ping
 * scheduler to ping immediately.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.transportext.biz.spdy.SpdyLinkConnection;

/**
 * 建立(或重建)长连接，连上后立刻开始心跳
 */
final class ConnectTask implements Runnable {
	final SpdyLongLinkHolder holder;

	ConnectTask(SpdyLongLinkHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		SpdyLongLinkConnManager connManager = holder.connManager;
		// canWork is false before start or after stop, so a task queued earlier does nothing once
		// the manager is stopped.
		if (!connManager.canWork() || !NetworkUtils.isNetworkAvailable(connManager.context)) {
			LogCatUtil.warn("SpdyLongLinkConnManager", "ConnectTask#run. can't connect now");
			return;
		}
		// 重连时旧连接可能仍在但 ping 已无响应，总是换成新连接
		holder.disconnect();
		SpdyLinkConnection connection = new SpdyLinkConnection(connManager);
		connection.connect();
		// The holder only sees the connection after connect() has returned.
		holder.connection = connection;
		LogCatUtil.info("SpdyLongLinkConnManager", "ConnectTask#run. " + LongLinkConnectNames.getConnectName() + " connected");

		// Heartbeats start only once a new connection is in place.
		connManager.getPingScheduler().immediatelyStartPingTask();
	}
}
