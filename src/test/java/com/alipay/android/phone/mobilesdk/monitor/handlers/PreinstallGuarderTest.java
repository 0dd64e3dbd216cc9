/*
 * Tests PreinstallGuarder with the Robolectric package manager and shared preferences. Before each
 * test, work already queued on the APMTimer is drained and the guarder singleton is rebuilt on
 * this test's application. A test sets component states and preference or remote-config entries,
 * schedules the guarder's work, and drains the timer again so the results can be asserted.
 * drainTimer is also used by AppHealthHandlerTest to wait for timer work.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The component guard: components disabled by a channel are restored, remote states applied. */
@RunWith(RobolectricTestRunner.class)
public class PreinstallGuarderTest {
    private Application app;
    private PackageManager pm;
    private PreinstallGuarder guarder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        // Lets timer work started with the app finish before the singleton is replaced.
        drainTimer();
        // the guarder keeps the first context of the process; this test's application is used
        Field instance = PreinstallGuarder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance below build a new guarder with this
        // test's application.
        instance.set(null, null);
        guarder = PreinstallGuarder.getInstance(app);
    }

    @Test
    public void preinstallCheckRestoresChannelDisabledComponentsAndEnablesTheAuthProvider() throws Exception {
        ComponentName disabled = new ComponentName(app, "com.example.Receiver");
        pm.setComponentEnabledSetting(disabled, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // The "channel_disabled_component" preferences hold, keyed by class name, the components a
        // channel disabled.
        app.getSharedPreferences("channel_disabled_component", 0).edit().putString(disabled.getClassName(), "1").commit();

        guarder.schedulePreinstallCheck();
        // The check runs on the APMTimer; draining waits until it has run.
        drainTimer();

        // The component goes back to its default state, not to ENABLED, and its entry leaves the
        // preferences.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(disabled));
        assertFalse(app.getSharedPreferences("channel_disabled_component", 0).contains(disabled.getClassName()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(
                new ComponentName(app, "com.alipay.mobile.authlogin.common.provider.AliAuthLoginContentProvider")));
    }

    @Test
    public void theRemoteSwitchKeepsChannelDisabledComponents() throws Exception {
        ComponentName disabled = new ComponentName(app, "com.example.Receiver");
        pm.setComponentEnabledSetting(disabled, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        app.getSharedPreferences("channel_disabled_component", 0).edit().putString(disabled.getClassName(), "1").commit();
        // Remote switches are read from the "TianyanLoggingStatus" preferences; this one leaves
        // channel-disabled components as they are.
        remoteConfig("PreinstallGuarder_DoNot_reverseAllDisabledComponent", "true");

        guarder.schedulePreinstallCheck();
        drainTimer();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(disabled));
    }

    @Test
    public void componentStatesFromRemoteConfigAreForcedOrAppliedToDisabledOnes() throws Exception {
        ComponentName wasDisabled = new ComponentName(app, "com.example.Disabled");
        ComponentName wasDefault = new ComponentName(app, "com.example.Default");
        pm.setComponentEnabledSetting(wasDisabled, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // Entries are split on "#" into class=state pairs. "broken" has no "=" and "Bad=x" has no
        // numeric state; both are dropped without stopping the rest. Forced gets 2, which is
        // PackageManager's COMPONENT_ENABLED_STATE_DISABLED.
        remoteConfig("PreinstallGuarder_setComponentToStateForcedly", "com.example.Forced=2#broken#com.example.Bad=x");
        // Disabled was disabled, so it takes state 1, ENABLED. Default was in its default state,
        // so its entry is not applied.
        remoteConfig("PreinstallGuarder_setComponentToStateIfDisabled", "com.example.Disabled=1#com.example.Default=2");

        guarder.scheduleComponentStates();
        drainTimer();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, "com.example.Forced")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(wasDisabled));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(wasDefault));
    }

    private void remoteConfig(String key, String value) {
        app.getSharedPreferences("TianyanLoggingStatus", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Posts a countdown to the APMTimer and waits up to ten seconds for it. The wait ends only
     * after work posted earlier has run, provided the timer runs its tasks in order.
     */
    static void drainTimer() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        APMTimer.getInstance().post(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the APM timer thread did not run");
        }
    }
}
