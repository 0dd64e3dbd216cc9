package com.torderix.sdk.core.util;

import android.webkit.WebResourceResponse;

import com.torderix.common.util.DigestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * H5静态资源（图片、js、css）的本地缓存
 */
public class LogUtils {

    public static String fileNameOf(String url) {
        return url == null ? null : DigestUtil.md5(url);
    }

    public static WebResourceResponse readCached(File file, String url) {
        try {
            return new WebResourceResponse(mimeOf(url), "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 在后台下载资源存入缓存文件，下次加载时读取
     */
    public static void saveToCache(final File file, final String url) {
        new Thread(() -> {
            File tmp = new File(file.getPath() + ".tmp");
            try {
                URLConnection conn = new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                tmp.renameTo(file);
            } catch (IOException e) {
                tmp.delete();
            }
        }).start();
    }

    private static String mimeOf(String url) {
        String u = url.toLowerCase();
        if (u.contains(".js")) return "application/javascript";
        if (u.contains(".css")) return "text/css";
        if (u.contains(".png")) return "image/png";
        if (u.contains(".gif")) return "image/gif";
        return "image/jpeg";
    }
}
