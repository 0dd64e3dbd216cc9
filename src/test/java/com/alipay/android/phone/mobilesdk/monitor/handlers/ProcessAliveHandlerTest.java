package com.alipay.android.phone.mobilesdk.monitor.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The push keep-alive: started with the app, it restarts the push service when it isn't running. */
@RunWith(RobolectricTestRunner.class)
public class ProcessAliveHandlerTest {

    @Test
    public void theCheckStartedWithTheAppStartsTheStoppedPushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreinstallGuarderTest.drainTimer();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, "com.alipay.pushsdk.push.NotificationService"), started.getComponent());
        assertEquals(app.getPackageName() + ".push.action.START_PUSH_SERVICE_FROM_MONITOR", started.getAction());
    }

    @Test
    public void aRunningPushServiceIsLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreinstallGuarderTest.drainTimer();
        shadowOf(app).clearStartedServices();
        ActivityManager.RunningServiceInfo push = new ActivityManager.RunningServiceInfo();
        push.process = app.getPackageName() + ":push";
        push.service = new ComponentName(app, "com.alipay.pushsdk.push.NotificationService");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(push));

        new ProcessAliveHandler(app).checkPushService();
        PreinstallGuarderTest.drainTimer();

        assertNull(shadowOf(app).getNextStartedService());
    }
}
