/*
 * Keeps one CacheStore that maps keys to files in the cache directory and to in-memory
 * CacheRecords. A key's file is named by the md5 of its bytes, and a record holds its type, tag,
 * business id and expiry. hasCache needs a record, an unexpired time and an existing file, and
 * drops expired entries when it meets them.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

import com.alipay.android.phone.falcon.common.Md5Util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多媒体缓存：缓存文件放在CacheConfig的目录下，以key的md5为文件名，记录其类型、业务和过期时间
 */
public class MediaCacheManager {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_AUDIO = 3;

    private static MediaCacheManager instance;

    private final CacheStore cacheStore = new CacheStore();

    private MediaCacheManager() {
    }

    public static synchronized MediaCacheManager getInstance() {
        if (instance == null) {
            instance = new MediaCacheManager();
        }
        return instance;
    }

    public final CacheStore getCacheStore() {
        return cacheStore;
    }

    public static final class CacheStore {
        private final Map<String, CacheRecord> records = new ConcurrentHashMap<String, CacheRecord>();

        public final String getCachePath(String key) {
            // The same key always gives the same path, whether or not a file exists; key.getBytes
            // uses the platform default charset.
            return new File(CacheConfig.getCacheDir(), Md5Util.getMd5FromByteArray(key.getBytes())).getAbsolutePath();
        }

        public final void saveRecord(String key, int type, int tag, String businessId, long expiredTime) {
            // Records live only in this map, so each new process starts with none; a repeated key
            // replaces its record.
            records.put(key, new CacheRecord(type, tag, businessId, expiredTime));
        }

        /**
         * 有记录、未过期且文件还在时缓存可用；过期的记录和文件被清除
         */
        public final boolean hasCache(String key) {
            CacheRecord record = records.get(key);
            if (record == null) {
                return false;
            }
            File file = new File(getCachePath(key));
            // An expiredTime of 0 or less never expires; expiredTime 1000 with the clock at 2000
            // removes the record and deletes the file.
            if (record.expiredTime > 0 && record.expiredTime < System.currentTimeMillis()) {
                records.remove(key);
                file.delete();
                return false;
            }
            // A live record whose file has gone still reports no cache.
            return file.isFile();
        }
    }

    static final class CacheRecord {
        final int type;
        final int tag;
        final String businessId;
        final long expiredTime;

        CacheRecord(int type, int tag, String businessId, long expiredTime) {
            this.type = type;
            this.tag = tag;
            this.businessId = businessId;
            this.expiredTime = expiredTime;
        }
    }
}
