/*
 * Keeps the application context of the context passed to init in a static field for the library;
 * getContext returns null until init runs.
 */
package com.quavevo.xmbrtlib;

import android.content.Context;

/**
 * 厦门蓝牙乘车码库入口：宿主在使用库中的类之前调用 init 交入上下文
 */
public class XMBRTLib {

    private static Context context;

    public static void init(Context context) {
        XMBRTLib.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
