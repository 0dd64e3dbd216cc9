/*
 * Holds one log strategy's settings as package-private fields that code in this package reads and
 * writes directly. Numeric settings start at -1. counters is a concurrent map, while
 * pendingUploads and whitelist are plain ArrayLists.
 */
package com.alipay.mobile.common.logging.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志策略配置参数
 * 
 */
public final class StrategyConfig {

    public static int STATUS_UNKNOWN = -1;
    public static int STATUS_ENABLED = 1;
    public static int STATUS_DISABLED = 0;
    
    /**日志策略级别*/
    int level;
    /**是否上传*/
    boolean uploadEnabled;
    /**是否实时记录*/
    boolean realtimeEnabled;
    /**是否对本机采样*/
    boolean sampled;
    /**是否捕获debug日志*/
    boolean debugMode = false;
    /**上传间隔*/
    int uploadInterval = -1;
    /**上传失败重试次数*/
    int retryCount = -1;
    /**采样比*/
    int sampleRate = -1;
    /**任务优先级*/
    int priority = -1;
    /**批量上传阈值*/
    int threshold = -1;
    /**单个批次日志最多条数*/
    int limit = -1;
    /**发送动作计数器*/
    Map<String, Integer> counters = new ConcurrentHashMap<String, Integer>();
    /**待发送Tag*/
    List<String> pendingUploads = new ArrayList<String>();
    /**日志输入白名单*/
    List<String> whitelist = new ArrayList<String>();
    /**
     * @return the whitelist
     */
    public List<String> getWhitelist() {
        // Returns the stored list itself, so changes the caller makes alter this config.
        return whitelist;
    }
}
