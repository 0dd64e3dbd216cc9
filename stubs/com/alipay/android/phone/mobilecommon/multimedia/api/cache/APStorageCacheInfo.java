package com.alipay.android.phone.mobilecommon.multimedia.api.cache;

/**
 * Stand-in for the multimedia API's stored-file record: it refreshes what it knows of its file on
 * disk before it is persisted.
 */
public interface APStorageCacheInfo {
    void updateStorageCacheInfo();
}
