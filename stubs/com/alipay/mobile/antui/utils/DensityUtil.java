package com.alipay.mobile.antui.utils;

import android.content.Context;

/**
 * Stand-in for AntUI's DensityUtil: dp to px.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
