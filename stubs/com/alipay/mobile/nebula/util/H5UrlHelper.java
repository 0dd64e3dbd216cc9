package com.alipay.mobile.nebula.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the H5 container's (Nebula) url helper.
 */
public class H5UrlHelper {

    public static String encode(String text) {
        try {
            return text == null ? null : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The url parsed, or null when it is empty or has no scheme. */
    public static Uri parseUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() == null ? null : uri;
    }
}
