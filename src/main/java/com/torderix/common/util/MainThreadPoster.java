/*
 * Posts a Runnable to the main looper through a new Handler on each call. The Handler is returned
 * wrapped in a HandlerHolder, which only stores it.
 */
package com.torderix.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {

    public static HandlerHolder postToMainThread(Runnable action) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
        return new HandlerHolder(handler);
    }

    public static class HandlerHolder {
        private Handler handler;

        public HandlerHolder(Handler handler) {
            this.handler = handler;
        }
    }
}
