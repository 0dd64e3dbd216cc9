/*
 * Returns a new, empty SyncPayload on each call, typed as Object.
 */
package com.torderix.auth.qrcode.sync;

import com.torderix.sdk.core.model.SyncPayload;

public class SyncPayloadFactory {
    /**
     * 初始化时的空规则
     */
    public static Object build() {
        return new SyncPayload();
    }
}
