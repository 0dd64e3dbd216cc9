package com.alipay.mobile.base.commonbiz.api;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public final class R {
    /**
     * Ids in this class run consecutively from 570556416.
     */
    public static final class drawable {
        public static final int location = 570556416;
        public static final int marker = 570556417;

        public drawable() {
            // Boolean.FALSE unboxes to false, so this block never runs.
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }

    /**
     * The two ids here are consecutive, container first.
     */
    public static final class id {
        public static final int aptitlebar = 570753025;
        public static final int container = 570753024;

        public id() {
            // Boolean.FALSE unboxes to false, so this block never runs.
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }

    public static final class layout {
        /**
         * The only id in this class.
         */
        public static final int activity_h5map = 570621952;

        public layout() {
            // Boolean.FALSE unboxes to false, so this block never runs.
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }

    /**
     * Ids run consecutively from 570687488 to 570687496, one per message.
     */
    public static final class string {
        public static final int get_location_auth_failed = 570687488;
        public static final int get_location_failed = 570687489;
        public static final int get_location_net_failed = 570687490;
        public static final int locate_failed = 570687491;
        public static final int locate_failed_auth = 570687492;
        public static final int locate_failed_gps = 570687493;
        public static final int locate_net_error = 570687494;
        public static final int locate_timeout = 570687495;
        public static final int notagreeuseloc = 570687496;

        public string() {
            // Boolean.FALSE unboxes to false, so this block never runs.
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }
}
