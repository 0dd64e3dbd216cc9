package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mPaaS dynamic-release (hot patch) trigger. The real one asks the release
 * server for patches and bundles and installs them; there is no such server here, so a trigger
 * is only logged.
 */
public class HotPatchUtils {

    public static void trigDynamicRelease(Context context, boolean fromStart) {
        Log.i("HotPatchUtils", "dynamic release triggered, fromStart=" + fromStart + ": no release server");
    }
}
