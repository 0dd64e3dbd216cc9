/*
 * Cancels a stored scheduled future, interrupting it if it is running, and then drops the
 * reference. Any Throwable raised while cancelling is logged as a warning and not propagated.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.concurrent.ScheduledFuture;

final class ConnTimeoutCheckTask implements Runnable {
	final ConnectTask outerTask;

	private ScheduledFuture<?> timeoutFuture;

	public ConnTimeoutCheckTask(ConnectTask outerTask, ScheduledFuture timeoutFuture) {
		this.outerTask = outerTask;
		this.timeoutFuture = timeoutFuture;
	}

	@Override
	public final void run() {
		try {
			// The field must be non-null here. A null future throws NullPointerException, which
			// the catch below only logs.
			timeoutFuture.cancel(true);
			timeoutFuture = null;
		}catch (Throwable t){
			LogCatUtil.warn("MWALLET_SPDY_LOG", "ConnTimeoutCheckTask#run exception : " + t.toString());

		}
	}

}
