/*
 * Routes download status broadcasts to per-url callbacks. The first registerCallback registers one
 * shared receiver with LocalBroadcastManager for ACTION, and this class never unregisters it.
 * onReceive finds the callbacks for the intent's "downloadUrl" and calls each with the "status"
 * extra and the full intent. A finish, fail or cancel status then removes them.
 */
package com.alipay.mobile.nebulaappproxy.api.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.nebula.util.H5Utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the status events of the downloads (the local broadcasts of H5ExternalDownloadCallback) to
 * the callbacks registered for their url; a download's callbacks are let go once it has ended.
 */
public class H5ExternalDownloadStatusReceiver extends BroadcastReceiver {
    static final String ACTION = "com.alipay.android.NBL_DOWNLOAD_EVENT_FILTER";
    /**
     * A concurrent map and copy-on-write lists let onReceive iterate while callers register or
     * remove callbacks.
     */
    private static final Map<String, List<Callback>> callbacks = new ConcurrentHashMap<>();
    private static H5ExternalDownloadStatusReceiver receiver;

    public interface Callback {
        /** status is prepare, downloading, finish, fail or cancel; the event holds its extras. */
        void onStatus(String status, Intent event);
    }

    /**
     * synchronized so only one receiver is ever registered, even when the first calls race.
     */
    public static synchronized void registerCallback(String url, Callback callback) {
        if (receiver == null) {
            receiver = new H5ExternalDownloadStatusReceiver();
            LocalBroadcastManager.getInstance(H5Utils.getContext()).registerReceiver(receiver, new IntentFilter(ACTION));
        }
        List<Callback> list = callbacks.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(url, list);
        }
        // Registering the same callback twice makes it run twice per event.
        list.add(callback);
    }

    public static void unRegisterCallbacks(String url) {
        if (url != null) {
            callbacks.remove(url);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("downloadUrl");
        String status = intent.getStringExtra("status");
        // Events without a url, or for a url with no callbacks, are ignored.
        List<Callback> list = url == null ? null : callbacks.get(url);
        if (list == null) {
            return;
        }
        for (Callback callback : list) {
            callback.onStatus(status, intent);
        }
        // After a terminal status the url's callbacks are dropped. prepare and downloading events
        // keep them registered.
        if ("finish".equals(status) || "fail".equals(status) || "cancel".equals(status)) {
            unRegisterCallbacks(url);
        }
    }
}
