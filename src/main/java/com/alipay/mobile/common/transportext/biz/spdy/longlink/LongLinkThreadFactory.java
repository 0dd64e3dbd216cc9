/*
 * Builds threads for the long-link manager. Every thread gets the one name fixed when the factory
 * is constructed.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import java.util.concurrent.ThreadFactory;

/**
 * Long link 线程工厂
 */
final class LongLinkThreadFactory implements ThreadFactory {
    final SpdyLongLinkConnManager connManager;
    final String threadName;
    LongLinkThreadFactory(SpdyLongLinkConnManager connManager, String threadName){
        this.connManager = connManager;
        this.threadName = threadName;
    }
    
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, threadName);
        // Lowest priority, so long-link work yields to the app's other threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

}
