/*
 * Hands a URL to whichever external app handles ACTION_VIEW for it.
 */
package com.torderix.sdk.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SystemUtils {
    /**
     * 用系统浏览器等外部应用打开地址
     */
    public static void openUrl(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no app can handle the parsed URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
