/*
 * Wraps a deferred call to LogStrategyManager.updateStrategy, with a log name and an on/off flag
 * fixed at construction, so the call can be posted wherever a Runnable is accepted.
 */
package com.alipay.mobile.common.logging.strategy;

/**
 * 执行策略信息
 * 
 */
final class StrategyRunnable implements Runnable {

    final LogStrategyManager manager;
    final String logName;
    final boolean enable;

    StrategyRunnable(LogStrategyManager manager, String tpName, boolean enable) {
        this.manager = manager;
        this.logName = tpName;
        this.enable = enable;
    }

    @Override
    public final void run() {
        manager.updateStrategy(logName, enable);
    }
}
