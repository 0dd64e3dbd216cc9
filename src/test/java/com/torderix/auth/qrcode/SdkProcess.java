package com.torderix.auth.qrcode;

/**
 * Test support: Robolectric keeps static fields from one test to the next, where a device starts a
 * new process; this clears the SDK's once-per-process init flag so each test's app start
 * initializes it again.
 */
public final class SdkProcess {
    private SdkProcess() {
    }

    public static void fresh() {
        BaseQrRule.initialized = false;
    }
}
