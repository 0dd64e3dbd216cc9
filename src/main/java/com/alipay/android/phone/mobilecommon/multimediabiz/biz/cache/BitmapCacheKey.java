/*
 * Wraps a path, url or cloud id string as a cache key; equality and hash follow the string, and
 * toString returns it unchanged for disk-cache lookups.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

/**
 * 图片缓存的key：图片的路径、url或云端id
 */
public final class BitmapCacheKey {
    final String key;

    public BitmapCacheKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapCacheKey && key.equals(((BitmapCacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
