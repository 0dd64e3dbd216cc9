package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the mPaaS task scheduler (registered through the framework's meta-info): a pool of
 * background threads per kind of work.
 */
public class TaskScheduleService {

    public enum ScheduleType {
        URGENT, NORMAL
    }

    private final Map<ScheduleType, ExecutorService> executors = new EnumMap<>(ScheduleType.class);

    public synchronized ExecutorService acquireExecutor(final ScheduleType type) {
        ExecutorService executor = executors.get(type);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(type == ScheduleType.URGENT ? 4 : 2, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "task-" + type.name().toLowerCase());
                    thread.setDaemon(true);
                    return thread;
                }
            });
            executors.put(type, executor);
        }
        return executor;
    }

    /** Runs the task on a thread of its own name. */
    public void parallelExecute(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
