/*
 * Watches the external images table and turns each change into a file path. The path goes to the
 * listener when it contains "screenshot" in any letter case. start registers the observer once,
 * and repeated calls do nothing until stop unregisters it. The listener can be swapped or cleared
 * at any time. With none set, changes are still looked up but dropped.
 */
package com.torderix.sdk.core.support;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.torderix.sdk.core.function.Consumers;

/**
 * 截屏监听：相册新增图片的路径含 screenshot 时通知监听者
 */
public class JsBridgeHost {
    private final Context context;
    private Consumers.Consumer<String> listener;
    /**
     * A main-looper Handler means onChange, the pathOf query and the listener all run on the main
     * thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = pathOf(uri);
            if (listener != null && path != null && path.toLowerCase().contains("screenshot")) {
                listener.accept(path);
            }
        }
    };
    private boolean started;

    private JsBridgeHost(Context context) {
        // The application context keeps the registered observer from holding an Activity alive.
        this.context = context.getApplicationContext();
    }

    public static JsBridgeHost create(Context context) {
        return new JsBridgeHost(context);
    }

    public void setListener(Consumers.Consumer<String> listener) {
        this.listener = listener;
    }

    public void start() {
        if (!started) {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Reads the DATA column of the changed row. With no row, or when the query throws a
        // RuntimeException, the uri text is used as the path instead.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return uri.toString();
        }
        return uri.toString();
    }
}
