/*
 * Posts one app notification through the system NotificationManager, wrapping a Context to reach
 * resources and system services. Constructing it on Android O or later registers the
 * high-importance "pushChannel" channel, which the O branch of buildNotification posts into; older
 * versions use the support-library builder with no channel. showNotification always uses id 1, so
 * each call replaces the previous notification rather than adding another.
 */
package com.app.shanghai.metro.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.app.shanghai.metro.utils.ResUtils;

public class NotificationHelper extends ContextWrapper {
    /**
     * Filled lazily by getNotificationManager and reused afterwards.
     */
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        // Channels exist only from API 26; repeating this on every construction with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("pushChannel", "push渠道", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setLightColor(Color.GRAY);
        // Public visibility shows the full title and text on a locked screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Both branches set the same content: the small icon is the app's own icon from
     * ApplicationInfo, and the large icon is the drawable named "ic_launcher", found by name
     * through ResUtils. Auto-cancel removes the notification when it is tapped and mPendingIntent
     * fires.
     */
    private Notification buildNotification(String title, String content, PendingIntent mPendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one created in the constructor; on O and later a
            // notification without an existing channel is not shown.
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId("pushChannel")
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), ResUtils.getResId(getApplicationContext(), "drawable", "ic_launcher")))
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);
            return builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), ResUtils.getResId(getApplicationContext(), "drawable", "ic_launcher")))
                    .setAutoCancel(true)
                    .setContentIntent(mPendingIntent);
            return builder.build();
        }
    }

    public void showNotification(String title, String content, PendingIntent mPendingIntent) {
        // Fixed id 1: a second call with new text replaces the first notification.
        getNotificationManager().notify(1, buildNotification(title, content, mPendingIntent));
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
