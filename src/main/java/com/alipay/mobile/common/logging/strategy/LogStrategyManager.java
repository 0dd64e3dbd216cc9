/*
 * Stores upload settings per log name and answers whether a given log type is uploaded.
 * applyStrategy stores the sample rate at once, then queues the enable flag and a resample on a
 * single background thread. isUploadEnabled reads the shared map from any thread.
 */
package com.alipay.mobile.common.logging.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志策略管理：按日志类别保存策略，在后台线程更新，决定本机是否上传该类日志
 * 
 */
public final class LogStrategyManager {

    /**唯一标识，如UTDID*/
    private final String uuid;
    /**
     * A concurrent map, so isUploadEnabled can read while the executor thread writes.
     */
    private final Map<String, StrategyConfig> strategies = new ConcurrentHashMap<String, StrategyConfig>();
    /**
     * One worker thread, so queued strategy updates apply in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LogStrategyManager(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 下发一类日志的策略，在后台线程生效
     * 
     * @param logName
     *            日志类别
     * @param enable
     *            是否上传
     * @param sampleRate
     *            采样比,0~999,超出范围时全部采样
     */
    public void applyStrategy(String logName, boolean enable, int sampleRate) {
        // The sample rate is written on the caller's thread immediately, while uploadEnabled and
        // sampled change only once the queued task runs.
        getConfig(logName).sampleRate = sampleRate;
        executor.execute(new StrategyRunnable(this, logName, enable));
    }

    /**
     * 更新策略并按采样比重新采样
     */
    void updateStrategy(String logName, boolean enable) {
        StrategyConfig config = getConfig(logName);
        config.uploadEnabled = enable;
        // Sampling is recomputed from the stored rate and this device's uuid on every update.
        config.sampled = RateSampler.isSampled(config.sampleRate, uuid);
    }

    /**
     * 该类日志是否上传：策略开启且本机被采样
     */
    public boolean isUploadEnabled(String logName) {
        StrategyConfig config = strategies.get(logName);
        // An unknown log name, or one whose update has not run yet, counts as not uploaded.
        return config != null && config.uploadEnabled && config.sampled;
    }

    private StrategyConfig getConfig(String logName) {
        StrategyConfig config = strategies.get(logName);
        if (config == null) {
            config = new StrategyConfig();
            strategies.put(logName, config);
        }
        return config;
    }
}
