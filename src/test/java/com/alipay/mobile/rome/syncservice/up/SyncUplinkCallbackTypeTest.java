/*
 * Checks toType: code 1 gives the normal type and 2 the RPC-like type, while 0 and 7 both fall
 * back to none.
 */
package com.alipay.mobile.rome.syncservice.up;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sync uplink callback codes map to their types; unknown codes mean none. */
@RunWith(RobolectricTestRunner.class)
public class SyncUplinkCallbackTypeTest {

    @Test
    public void codesMapToTypes() {
        assertEquals(SyncUplinkCallbackType.TYPE_NORMAL, SyncUplinkCallbackType.toType(1));
        assertEquals(SyncUplinkCallbackType.TYPE_LIKE_RPC, SyncUplinkCallbackType.toType(2));
        // 0 and 7 lie below and above the known codes 1 and 2, so both sides fall back to none.
        assertEquals(SyncUplinkCallbackType.TYPE_NONE, SyncUplinkCallbackType.toType(0));
        assertEquals(SyncUplinkCallbackType.TYPE_NONE, SyncUplinkCallbackType.toType(7));
    }
}
