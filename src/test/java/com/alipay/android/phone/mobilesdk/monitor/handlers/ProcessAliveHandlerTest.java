/*
 * Checks the push keep-alive check that ProcessAliveHandler schedules with the application, using
 * Robolectric's clock and the timer helper from PreinstallGuarderTest. The first test moves the
 * clock by PUSH_CHECK_DELAY and expects the push NotificationService to be started with an action
 * built from the package name. The second registers that service as running in the ":push" process
 * and expects nothing to be started at all.
 */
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** The push keep-alive: scheduled with the app, it restarts the push service when it isn't running. */
@RunWith(RobolectricTestRunner.class)
public class ProcessAliveHandlerTest {

    @Test
    public void theCheckScheduledWithTheAppStartsTheStoppedPushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Draining before the clock moves shows the check does not run at startup: nothing may be
        // started until the delay has passed.
        PreinstallGuarderTest.drainTimer();
        assertNull(shadowOf(app).getNextStartedService());
        // Advancing by exactly PUSH_CHECK_DELAY is enough for the scheduled check to run on the
        // next drain.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ProcessAliveHandler.PUSH_CHECK_DELAY));
        PreinstallGuarderTest.drainTimer();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, "com.alipay.pushsdk.push.NotificationService"), started.getComponent());
        // The action is prefixed with the app's own package name, so it differs from one host
        // application to another.
        assertEquals(app.getPackageName() + ".push.action.START_PUSH_SERVICE_FROM_MONITOR", started.getAction());
    }

    @Test
    public void aRunningPushServiceIsLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo push = new ActivityManager.RunningServiceInfo();
        // The process name is the package plus ":push"; together with the component below, this is
        // the entry the check finds as a running push service.
        push.process = app.getPackageName() + ":push";
        push.service = new ComponentName(app, "com.alipay.pushsdk.push.NotificationService");
        // Replacing the activity manager's list of running services is how the test makes the push
        // service look alive.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(push));

        ShadowSystemClock.advanceBy(Duration.ofMillis(ProcessAliveHandler.PUSH_CHECK_DELAY));
        PreinstallGuarderTest.drainTimer();

        // No started service means the running push service was recognised and no restart was
        // sent.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
