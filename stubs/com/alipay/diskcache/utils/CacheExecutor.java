package com.alipay.diskcache.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the mPaaS disk cache's executor: one background thread for its file work.
 */
public class CacheExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "disk-cache");
            thread.setDaemon(true);
            return thread;
        }
    });
}
