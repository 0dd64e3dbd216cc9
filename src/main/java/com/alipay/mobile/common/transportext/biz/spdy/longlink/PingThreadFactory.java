/*
 * Names each heartbeat scheduler thread spdy_ping_schedule_thread. When the manager's scheduler
 * exists, it appends # and the scheduler's active thread count plus one, as counted when the
 * thread is created.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import java.util.concurrent.ThreadFactory;

final class PingThreadFactory implements ThreadFactory {
	final SpdyLongLinkConnManager connManager;

	PingThreadFactory(SpdyLongLinkConnManager instance) {
		this.connManager = instance;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		StringBuilder threadName = new StringBuilder();
		threadName.append("spdy_ping_schedule_thread");
		if (connManager.scheduler != null) {
			threadName.append("#" + (connManager.scheduler.getActiveCount() + 1));
		}
		return new Thread(runnable, threadName.toString());
	}
}
