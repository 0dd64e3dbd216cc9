package com.alipay.mobile.common.logging.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log strategies are applied in the background and sample the device by its id. */
@RunWith(RobolectricTestRunner.class)
public class LogStrategyManagerTest {

    private static boolean uploadEnabled(LogStrategyManager manager, String logName) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (manager.isUploadEnabled(logName)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void strategyDecidesUploadAfterSampling() throws InterruptedException {
        LogStrategyManager manager = new LogStrategyManager("XKz9c0Ab12");
        manager.applyStrategy("trace", true, 0);
        manager.applyStrategy("crash", false, 1000);
        // applied in order on one background thread: once the last is in, so are the others
        manager.applyStrategy("behavior", true, 1000);

        assertTrue(uploadEnabled(manager, "behavior"));
        assertFalse(manager.isUploadEnabled("trace"));
        assertFalse(manager.isUploadEnabled("crash"));
        assertFalse(manager.isUploadEnabled("unknown"));
    }

    @Test
    public void idsWhoseEndsLieHalfTheRangeApartFallOnOppositeSidesOfAHalfRate() {
        // "00" is 0 and "dw" is 13 * 36 + 32 = 500 as base-36 numbers: whatever the day's offset,
        // exactly one of the two devices is in a 500 per mille sample
        assertNotEquals(RateSampler.isSampled(500, "utdid00"), RateSampler.isSampled(500, "utdiddw"));
    }
}
