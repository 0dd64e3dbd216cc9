/*
 * Caches decoded bitmaps in memory and, later, their encoded bytes on disk. put stores the bitmap
 * in an LRU and queues a CacheSaveTask on one background thread, keeping it in pendingTasks under
 * the same key. get looks in memory first, then decodes a pending task's bytes, then reads the
 * file from MediaCacheManager's cache store, and puts any hit back into memory. save writes the
 * bytes to the store's path for the key and then records the entry.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片缓存：内存LRU，原始数据由后台线程延后写入磁盘缓存，写完之前从待写任务中取
 */
public class BitmapCache {
    static final Logger logger = Logger.getLogger("BitmapCache");

    private static BitmapCache instance;

    final Map<BitmapCacheKey, CacheSaveTask> pendingTasks = new ConcurrentHashMap<BitmapCacheKey, CacheSaveTask>();

    /**
     * Capacity is 8 MiB (8,388,608) counted in bitmap bytes via sizeOf; a 1000x1000 ARGB_8888
     * bitmap takes 4,000,000 bytes, so at most two such bitmaps stay before the least recently
     * used one is evicted.
     */
    private final LruCache<BitmapCacheKey, Bitmap> memCache = new LruCache<BitmapCacheKey, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(BitmapCacheKey key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * A single thread, so saves run one at a time in the order put queued them.
     */
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    private BitmapCache() {
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * The task is registered in pendingTasks before it is queued, so a get racing the disk write
     * still finds the bytes; a second put for the same key replaces the earlier pending entry.
     */
    public final void put(BitmapCacheKey key, Bitmap bitmap, byte[] data, String namespace, long expiry, String tag) {
        memCache.put(key, bitmap);
        CacheSaveTask task = new CacheSaveTask(this, key, data, namespace, expiry, tag);
        pendingTasks.put(key, task);
        saveExecutor.execute(task);
    }

    public final Bitmap get(BitmapCacheKey key) {
        Bitmap bitmap = memCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        // Decoding the pending task's raw bytes covers the gap between put and the finished file
        // write.
        CacheSaveTask pending = pendingTasks.get(key);
        if (pending != null) {
            bitmap = BitmapFactory.decodeByteArray(pending.value, 0, pending.value.length);
        } else if (MediaCacheManager.getInstance().getCacheStore().hasCache(key.toString())) {
            bitmap = BitmapFactory.decodeFile(MediaCacheManager.getInstance().getCacheStore().getCachePath(key.toString()));
        }
        // A bitmap decoded from pending bytes or from disk is cached again so the next get is a
        // memory hit; null means no source had it or decoding failed.
        if (bitmap != null) {
            memCache.put(key, bitmap);
        }
        return bitmap;
    }

    final void save(BitmapCacheKey key, byte[] value, String namespace, long expiry, String tag) throws IOException {
        MediaCacheManager.CacheStore store = MediaCacheManager.getInstance().getCacheStore();
        File file = new File(store.getCachePath(key.toString()));
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(value);
        } finally {
            out.close();
        }
        // The record is written only after the bytes were written and the stream closed, so an
        // IOException leaves no record; tag only feeds the log line, and the record's tag is
        // always 0.
        store.saveRecord(key.toString(), MediaCacheManager.TYPE_IMAGE, 0, namespace, expiry);
        logger.debug(tag + " saved " + key + " to " + file);
    }
}
