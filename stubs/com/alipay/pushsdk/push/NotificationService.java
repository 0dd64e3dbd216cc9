package com.alipay.pushsdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the mPaaS push SDK's service, which keeps the push connection in the app's ":push"
 * process. The push service can't be had: this one only keeps running when started and logs the
 * action that started it.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NotificationService", "started: " + (intent == null ? null : intent.getAction()));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
