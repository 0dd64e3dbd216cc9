/*
 * Mutable record for one cached file: key and alias keys, storage path, size, modify and access
 * times, business id, type, tag, expiry time and free-form extra text, all held in public fields.
 */
package com.alipay.diskcache.model;

import android.text.TextUtils;

public final class FileCacheModel {
    public int cacheId = 0;
    public String key;
    public String aliasKey;
    public String path;
    public long fileSize;
    public long modifyTime;
    public long accessTime;
    public String businessId;
    public int type;
    public int tag;
    /**
     * Stays Long.MAX_VALUE until a caller sets an expiry.
     */
    public long expiredTime = Long.MAX_VALUE;
    public String extra;
    public String multiAliasKeys;

    /**
     * Splits the semicolon-joined aliases; null or empty gives an empty array, and "a;b;" gives
     * ["a","b"] because split drops trailing empty strings.
     */
    public final String[] getMultiAliasKeys() {
        return TextUtils.isEmpty(multiAliasKeys) ? new String[0] : multiAliasKeys.split(";");
    }

    @Override
    public final String toString() {
        return "FileCacheModel{" +
                "id='" + cacheId + "'" +
                "key='" + key + "'" +
                "alias_key=" + aliasKey + "'" +
                ", Path='" + path + "'" +
                ", FileSize=" + fileSize +
                ", modifyTime=" + modifyTime +
                ", accessTime=" + accessTime +
                ", BusinessId='" + businessId + '\'' +
                ", type='" + type + '\'' +
                ", tag='" + tag + '\'' +
                ", expiredTime='" + expiredTime + "'" +
                ", Extra='" + extra + '\'' +
                ", multiAliasKeys='" + multiAliasKeys + '\'' +
                '}';
    }
}
