/*
 * Logs one performance event and reads the last message logged under the Monitor tag. The param4
 * value "a^k=v=w^b" is split on "^". The parts without "=" become ext0 and ext1 in order, and
 * "k=v=w" must still appear in the message. The ucId, the token from the log context and the
 * header must also appear.
 */
package com.alipay.mobile.nebulauc.impl.network;

import static org.junit.Assert.assertTrue;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The web app performance log: param4's "^" list becomes named and numbered ext params. */
@RunWith(RobolectricTestRunner.class)
public class H5NetWorkUtilTest {

    @Test
    public void param4UcIdAndTokenBecomeExtParams() {
        // The token is read from the log context, so it has to be set before the call.
        LoggerFactory.getLogContext().putContextParam("actionToken", "t1");
        H5NetWorkUtil.performanceLoggerV2("H5_NET", "u9", "p1", "p2", "p3", "a^k=v=w^b", "h");

        String log = ShadowLog.getLogsForTag("Monitor").get(ShadowLog.getLogsForTag("Monitor").size() - 1).msg;
        assertTrue(log, log.contains("ext0=a") && log.contains("k=v=w") && log.contains("ext1=b")
                && log.contains("ucId=u9") && log.contains("token=t1") && log.contains("header=h"));
    }
}
