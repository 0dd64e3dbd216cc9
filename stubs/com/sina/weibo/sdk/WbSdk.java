package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK (sign-in and share are not rebuilt): install keeps the app's
 * registration; nothing is ever signed in through it.
 */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isInstalled() {
        return authInfo != null;
    }
}
