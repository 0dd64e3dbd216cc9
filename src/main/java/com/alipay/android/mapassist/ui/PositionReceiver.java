/*
 * Starts MapAssistActivity and hands the confirmed point to a caller's listener. pickPosition
 * registers a one-shot receiver for ACTION with LocalBroadcastManager before launching the
 * activity. onReceive unregisters it and passes on the lat and lon extras.
 */
package com.alipay.android.mapassist.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 接收位置选择页（MapAssistActivity）确定的点：本地广播 com.alipay.mobile.map.msg.assist.position，
 * 附带 lat、lon。
 */
public class PositionReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alipay.mobile.map.msg.assist.position";

    public interface OnPositionListener {
        void onPosition(double lat, double lon);
    }

    private final OnPositionListener listener;

    /**
     * At most one pick is outstanding; a new pick replaces it.
     */
    private static PositionReceiver pending;

    PositionReceiver(OnPositionListener listener) {
        this.listener = listener;
    }

    /** 打开位置选择页，确定的点交给 listener（一次） */
    public static void pickPosition(Context context, OnPositionListener listener) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // The earlier receiver is unregistered, so its listener is never called.
        if (pending != null) {
            manager.unregisterReceiver(pending);
        }
        pending = new PositionReceiver(listener);
        manager.registerReceiver(pending, new IntentFilter(ACTION));
        Intent intent = new Intent(context, MapAssistActivity.class);
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes delivery one-shot. pending is cleared only if no newer pick
        // has replaced this receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        if (pending == this) {
            pending = null;
        }
        // Missing extras read as 0.
        listener.onPosition(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lon", 0));
    }
}
