package com.torderix.sdk.core.util;

import android.app.Activity;

public class EditorActionHandler {
    public static int getWindowFlags(Activity activity) {
        return activity.getWindow().getAttributes().flags;
    }

    public static void restoreWindowFlags(Activity activity, int flags) {
        activity.getWindow().setFlags(flags, 0xFFFFFFFF);
    }
}
