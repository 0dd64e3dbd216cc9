package com.alipay.mobile.base.commonbiz.api;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Ids run consecutively from 570687488 to 570687496, one per message.
 */
public final class R$string {
    public static final int get_location_auth_failed = 570687488;
    public static final int get_location_failed = 570687489;
    public static final int get_location_net_failed = 570687490;
    public static final int locate_failed = 570687491;
    public static final int locate_failed_auth = 570687492;
    public static final int locate_failed_gps = 570687493;
    public static final int locate_net_error = 570687494;
    public static final int locate_timeout = 570687495;
    public static final int notagreeuseloc = 570687496;

    public R$string() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
