/*
 * Runs one deferred bitmap save into the BitmapCache singleton, then removes its key from the
 * given cache's pending tasks.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

final class CacheSaveTask implements Runnable {
    final BitmapCache cache;
    final BitmapCacheKey cacheKey;
    final String namespace;
    final String tag;
    final long expiry;
    final byte[] value;

    CacheSaveTask(BitmapCache cache, BitmapCacheKey cacheKey, byte[] value, String namespace, long expiry, String tag) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.value = value;
        this.namespace = namespace;
        this.expiry = expiry;
        this.tag = tag;
    }

    @Override
    public final void run() {
        try {
            BitmapCache.getInstance().save(this.cacheKey, this.value, this.namespace, this.expiry, this.tag);
        } catch (Exception e) {
            BitmapCache.logger.error(e, "Key: %s, value: %s, save error", this.cacheKey, this.value);
        } finally {
            // Runs in finally, so the key is removed even when the save throws.
            this.cache.pendingTasks.remove(this.cacheKey);
        }
    }
}
