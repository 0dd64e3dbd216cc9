package com.alipay.mobile.beehive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The pickers' tests wait for work their background threads hand back to the main looper. */
public final class Waiting {
    private Waiting() {
    }

    /** Runs the main looper until done, for at most 15 s (the machine may be busy). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
