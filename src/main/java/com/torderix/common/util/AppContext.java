/*
 * Holds one process-wide Context and a shared concurrent map; getContext returns null until init
 * has run.
 */
package com.torderix.common.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK持有的应用上下文与进程内共享数据
 */
public class AppContext {
    private static Context context;
    private static final Map<String, Object> store = new ConcurrentHashMap<>();

    public static void init(Context ctx) {
        // Storing the application context means an Activity passed in is not held for the life of
        // the process.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Map<String, Object> getStore() {
        return store;
    }
}
