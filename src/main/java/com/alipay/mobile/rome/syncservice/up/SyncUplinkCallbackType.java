/*
 * Defines three callback kinds and converts an integer code into one of them through toType.
 */
package com.alipay.mobile.rome.syncservice.up;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public enum SyncUplinkCallbackType {
    TYPE_NONE,
    TYPE_NORMAL,
    TYPE_LIKE_RPC;

    SyncUplinkCallbackType() {
        // Never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public static SyncUplinkCallbackType toType(int i) {
        switch (i) {
            case 1:
                return TYPE_NORMAL;
            case 2:
                return TYPE_LIKE_RPC;
            // Any code other than 1 or 2, such as 0 or -1, falls back to TYPE_NONE instead of
            // throwing.
            default:
                return TYPE_NONE;
        }
    }
}
