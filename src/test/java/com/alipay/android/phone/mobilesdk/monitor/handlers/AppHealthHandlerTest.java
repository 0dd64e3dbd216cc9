/*
 * Deadlocks two daemon threads by having them take two monitors in opposite order. It then calls
 * checkThreadHealth, drains the APMTimer, moves the Robolectric clock past CHECK_INTERVAL and
 * drains again, so the second snapshot is taken. It expects exactly one APM_THREAD_HEALTH report
 * in the Monitor log whose deadLockThreads field names both threads.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The thread health check: two snapshots of the process find two deadlocked threads. */
@RunWith(RobolectricTestRunner.class)
public class AppHealthHandlerTest {

    @Test
    public void deadlockedThreadsAreReported() throws Exception {
        PreinstallGuarderTest.drainTimer(); // the check started with the app took its first snapshot
        // The real pid is read from the /proc/self link and given to ShadowProcess, so the pid the
        // code gets from Process belongs to the running JVM.
        ShadowProcess.setPid(Integer.parseInt(new File("/proc/self").getCanonicalFile().getName()));
        Object first = new Object();
        Object second = new Object();
        // A count of two makes each thread hold its outer lock before either tries its inner one,
        // so the deadlock always forms.
        CountDownLatch bothHold = new CountDownLatch(2);
        Thread one = lockInOrder("dl-one", first, second, bothHold);
        Thread two = lockInOrder("dl-two", second, first, bothHold);
        // BLOCKED means each thread waits for the monitor the other holds; the check runs only
        // after both are stuck.
        while (one.getState() != Thread.State.BLOCKED || two.getState() != Thread.State.BLOCKED) {
            Thread.sleep(10);
        }

        new AppHealthHandler().checkThreadHealth();
        PreinstallGuarderTest.drainTimer();
        // One millisecond past the interval, so the follow-up check posted by the first call is
        // due when the timer is drained next.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AppHealthHandler.CHECK_INTERVAL + 1));
        PreinstallGuarderTest.drainTimer();

        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Monitor")) {
            if (item.msg.startsWith("BIZ_APM/APM_THREAD_HEALTH 1000")) {
                reports.add(item.msg);
            }
        }
        assertEquals(1, reports.size());
        String deadLocks = reports.get(0).substring(reports.get(0).indexOf("deadLockThreads="));
        // Both thread names must appear, each followed by ":0:".
        assertTrue(reports.get(0), deadLocks.startsWith("deadLockThreads=dl-") && deadLocks.contains("dl-one:0:") && deadLocks.contains("dl-two:0:"));
    }

    /**
     * Takes outer then inner. Once both threads hold their outer lock, neither reaches the inner
     * one. Daemon threads keep the stuck pair from holding the JVM open after the tests.
     */
    private static Thread lockInOrder(String name, final Object outer, final Object inner, final CountDownLatch bothHold) {
        Thread thread = new Thread(() -> {
            synchronized (outer) {
                bothHold.countDown();
                try {
                    bothHold.await();
                } catch (InterruptedException e) {
                    // An interrupt while waiting on the latch ends the thread before it tries the
                    // second lock.
                    return;
                }
                synchronized (inner) {
                    inner.notify();
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
