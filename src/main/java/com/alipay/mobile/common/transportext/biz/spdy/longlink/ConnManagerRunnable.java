/*
 * Adapts the manager to Runnable, so that a thread or executor can run its long-link work through
 * run.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

/**
 * 在线程中执行 connManager 的任务
 */
final class ConnManagerRunnable implements Runnable {
    final SpdyLongLinkConnManager connManager;
    
    ConnManagerRunnable(SpdyLongLinkConnManager connManager){
        this.connManager = connManager;
    }
    
    @Override
    public final void run() {
            this.connManager.runLongLinkWork();
    }
}
