/*
 * Wraps a task so that any Throwable it throws, errors included, is logged as a warning and
 * swallowed rather than reaching the calling thread.
 */
package com.alipay.mobile.core.impl;

import com.alipay.mobile.quinox.utils.TraceLogger;

final class SafeRunnable implements Runnable {

    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Throwable throwable) {
            TraceLogger.w("MicroAppContextImpl", throwable);
        }
    }
}
