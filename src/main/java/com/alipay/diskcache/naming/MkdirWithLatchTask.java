/*
 * Creates the directory the same way as MkdirTask, then counts down a latch so a main-thread
 * caller can wait on the latch, with a timeout, instead of on a Future.
 */
package com.alipay.diskcache.naming;

import com.alipay.diskcache.utils.CacheLog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

final class MkdirWithLatchTask implements Callable {
    final MultiDirFileGenerator owner;
    final File dir;
    final CountDownLatch latch;

    MkdirWithLatchTask(MultiDirFileGenerator owner, File dir, CountDownLatch latch) {
        this.owner = owner;
        this.dir = dir;
        this.latch = latch;
    }

    @Override
    public final Object call() {
        return createDir();
    }

    private Void createDir() {
        if (!dir.exists()) {
            synchronized (MultiDirFileGenerator.class) { // lock shared by all generator instances
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        CacheLog.debug("FileCacheGenerator", "mkdirs failure!");
                    }
                }
            }
        }
        // Counted down whether or not mkdirs succeeded; if an exception escapes before this line,
        // the waiter just runs out its timeout.
        latch.countDown();
        return null;
    }
}
