/*
 * Callable that creates a directory and its parents if absent; MultiDirFileGenerator runs it
 * inline or on CacheExecutor, and it always returns null.
 */
package com.alipay.diskcache.naming;

import com.alipay.diskcache.utils.CacheLog;

import java.io.File;
import java.util.concurrent.Callable;

final class MkdirTask implements Callable {
    final MultiDirFileGenerator owner;
    final File dir;

    MkdirTask(MultiDirFileGenerator owner, File dir) {
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public final Object call() {
        return createDir();
    }

    private Void createDir() {
        if (!dir.exists()) {
            synchronized (MultiDirFileGenerator.class) { // lock shared by all generator instances
                // Rechecked under the lock so a task that waited while another created the
                // directory skips mkdirs.
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        CacheLog.debug("FileCacheGenerator", "mkdirs failure!");
                    }
                }
            }
        }
        return null;
    }
}
