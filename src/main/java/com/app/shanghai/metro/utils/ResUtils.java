package com.app.shanghai.metro.utils;

import android.content.Context;

public class ResUtils {

    /** A resource id by its type and name, 0 when there is none. */
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
