/*
 * Keeps a static, thread-safe table from download url to the Future of its task. Callers can look
 * up, count or cancel tasks.
 */
package com.alipay.mobile.nebulaappproxy.api.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * The running downloads by their url.
 */
public class H5TaskUtil {
    private static final Map<String, Future> tasks = new ConcurrentHashMap<>();

    public static void addTask(String url, Future task) {
        // A second task for the same url replaces the first without cancelling it.
        tasks.put(url, task);
    }

    public static Future getTask(String url) {
        return url == null ? null : tasks.get(url);
    }

    /** The downloads still running; the ended ones are let go. */
    public static int getTaskCount() {
        // Removing while iterating is allowed by ConcurrentHashMap's weakly consistent iterator.
        // Finished tasks are pruned here, only when counting.
        for (Map.Entry<String, Future> entry : tasks.entrySet()) {
            if (entry.getValue().isDone()) {
                tasks.remove(entry.getKey());
            }
        }
        return tasks.size();
    }

    public static void cancelTask(String url) {
        // The task is removed from the table before being cancelled. cancel(true) interrupts it if
        // it is running.
        Future task = url == null ? null : tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }
}
