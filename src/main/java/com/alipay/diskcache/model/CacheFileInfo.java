/*
 * Plain mutable record pairing a name with a timestamp and a count.
 */
package com.alipay.diskcache.model;

public final class CacheFileInfo {
    public String name;
    public long timestamp;
    public int count;
}
