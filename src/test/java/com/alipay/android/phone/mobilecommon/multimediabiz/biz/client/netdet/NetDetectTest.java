/*
 * Gives NetDetect.detect two hosts, one served by a live stub server and one on a port just
 * closed. It polls until a result is recorded for the closed host, then expects a non-negative
 * result for the live one and −1 for the closed one.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.netdet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** The network detection run after a failed media request. */
@RunWith(RobolectricTestRunner.class)
public class NetDetectTest {

    @Test
    public void detectPingsEachHostInTheBackgroundAndKeepsTheResult() throws Exception {
        StubServer server = new StubServer();
        new MediaBackend().register(server);
        server.start();
        String up = server.url().substring(7, server.url().length() - 1);
        // Starting a server and stopping it at once yields a port on which nothing listens.
        StubServer closed = new StubServer().start();
        String down = closed.url().substring(7, closed.url().length() - 1);
        closed.stop();

        NetDetect.detect(up, down);
        // Waits at most about five seconds, 250 tries of 20 ms, since detect returns before the
        // pings finish.
        for (int i = 0; i < 250 && NetDetect.getResult(down) == null; i++) {
            Thread.sleep(20);
        }
        // The live server is stopped only after the wait, so its ping could reach it.
        server.stop();

        assertNotNull(NetDetect.getResult(up));
        assertTrue(NetDetect.getResult(up) >= 0);
        assertEquals(Long.valueOf(-1), NetDetect.getResult(down));
    }
}
