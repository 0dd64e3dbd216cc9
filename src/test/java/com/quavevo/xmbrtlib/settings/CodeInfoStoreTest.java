/*
 * Checks that the store's code status follows the time window in the saved factor and needs the
 * key fields. statusFor re-initializes and overwrites the record on every call, so each assertion
 * stands alone.
 */
package com.quavevo.xmbrtlib.settings;

import static org.junit.Assert.assertEquals;

import com.quavevo.xmbrtlib.XMBRTLib;
import com.quavevo.xmbrtlib.bean.CodeInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodeInfoStoreTest {

    /** Saves code information whose factor starts startOffset seconds from now and lasts minutes. */
    private static int statusFor(long startOffset, int minutes, String conProKey) {
        XMBRTLib.init(RuntimeEnvironment.getApplication());
        // The factor is the start time as 8 hex digits of Unix seconds plus the offset, then the
        // minutes as 8 hex digits; 120 minutes gives a tail of "00000078".
        String factor = String.format("%08X", System.currentTimeMillis() / 1000 + startOffset)
                + String.format("%08X", minutes);
        CodeInfoStore.INSTANCE.saveCodeInfo(new CodeInfoBean(null, null, null, null, conProKey, factor,
                "00000000000000012345", "1A2B3C4D", "5E6F7081", null, null, "92A3B4C5", null));
        return CodeInfoStore.INSTANCE.getCodeStatus();
    }

    @Test
    public void theStatusFollowsTheFactorsTimeWindowAndNeedsEveryKeyField() {
        String key = "0123456789ABCDEFFEDCBA9876543210";
        // A window that starts now gives 1001 for 120 minutes and 1002 for 30, so the window's
        // length alone separates the two codes.
        assertEquals(1001, statusFor(0, 120, key));
        assertEquals(1002, statusFor(0, 30, key));
        // Started two hours ago and lasting one hour, the window is over. A null conProKey gives
        // the same 1003 inside a valid window.
        assertEquals(1003, statusFor(-7200, 60, key));
        assertEquals(1003, statusFor(0, 120, null));
    }
}
