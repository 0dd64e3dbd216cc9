/*
 * Holds one entry mapped from the JSON keys id, md5 and et, and builds a composite key from them.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

import com.alibaba.fastjson.annotation.JSONField;

public class SingleCleanItem {
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "md5")
    public String md5;

    /**
     * Stays -1 when the JSON carries no et value.
     */
    @JSONField(name = "et")
    public long endTime = -1;

    /**
     * Joins the three fields with '#', e.g. id a, md5 b, et 5 gives a#b#5; null fields appear as
     * "null".
     */
    public final String toKey() {
        return id + '#' + md5 + '#' + endTime;
    }

    @Override
    public String toString() {
        return "SingleCleanItem{" +
                "id='" + id + '\'' +
                ", md5='" + md5 + '\'' +
                ", endTime=" + endTime +
                '}';
    }
}
