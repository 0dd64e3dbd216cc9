package com.torderix.sdk.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PasswordKeyListener {
    public static String getCachePath(Context context, String dir) {
        return context.getCacheDir().getPath() + "/" + dir;
    }

    /**
     * 非 http/file 地址（如 tel:、支付应用）交给系统打开
     */
    public static void openExternal(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能打开该地址的应用
        }
    }
}
