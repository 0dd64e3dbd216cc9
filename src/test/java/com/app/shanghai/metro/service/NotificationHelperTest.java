/*
 * Posts two notifications through one NotificationHelper and reads the shadow NotificationManager.
 * Only one notification is expected to remain, under id 1 on channel "pushChannel", with the
 * second text and the given PendingIntent.
 */
package com.app.shanghai.metro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push becomes the one system notification on the "pushChannel" channel; a newer one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void aPushReplacesTheNotificationBeforeIt() {
        Application app = RuntimeEnvironment.getApplication();
        // An immutable PendingIntent on a blank Intent; only its identity is compared at the end.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper helper = new NotificationHelper(app);
        helper.showNotification("到站提醒", "下一站人民广场", open);
        helper.showNotification("到站提醒", "下一站南京东路", open);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("pushChannel"));
        // Two posts leave a single notification under id 1, so the second post replaced the first
        // under the same id.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("下一站南京东路", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("pushChannel", notification.getChannelId());
        assertEquals(open, notification.contentIntent);
        // The large icon is the "ic_launcher" drawable, found by name.
        assertNotNull(notification.getLargeIcon());
    }
}
