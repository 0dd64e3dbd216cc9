/*
 * Runs the long-link manager with a 50 ms heartbeat and a 1000 ms ping timeout, both set as system
 * properties, and polls its state from the test thread while idling the main looper. The tests
 * cover a steady heartbeat on one link, a new link after a shut-down session or an unanswered
 * ping, a reconnect on a switch from mobile to wifi, and a disconnect when the network is lost.
 * tearDown stops the manager and clears the JVM-wide properties, so they do not carry into other
 * tests.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alipay.mobile.common.transportext.biz.spdy.SpdyLinkConnection;
import com.alipay.mobile.common.transportext.biz.spdy.longlink.models.PingRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/** The long link connects, keeps a heartbeat, and reconnects on a network change or a dead link. */
@RunWith(RobolectricTestRunner.class)
public class SpdyLongLinkConnManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SpdyLongLinkConnManager manager;

    @Before
    public void setUp() {
        // The short interval lets several pings go out well within await's time limit.
        System.setProperty("longlink.heartbeat.interval", "50");
        System.setProperty("longlink.ping.timeout", "1000");
        manager = new SpdyLongLinkConnManager();
    }

    @After
    public void tearDown() {
        manager.stop();
        System.clearProperty("longlink.heartbeat.interval");
        System.clearProperty("longlink.ping.timeout");
    }

    /**
     * Polls up to 500 times at 20 ms apart, about 10 s, idling the main looper each round so
     * broadcasts and posted work run. It asserts at the end, so a timeout fails the test.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private void startConnected() throws Exception {
        manager.start(app);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Start counts as done only once a live session exists and at least one ping has
                // been sent, so the heartbeat is already running when a test goes on.
                return manager.getLongLinkHolder().hasLiveSpdyConnection() && manager.pingSeq >= 1;
            }
        });
    }

    private void awaitNewConnection(final SpdyLinkConnection old) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The connection must be a different object from old and must be connected; the
                // old link staying up does not count.
                return manager.getConnection() != null && manager.getConnection() != old && manager.getConnection().isConnected();
            }
        });
    }

    private void broadcastNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The shadow ConnectivityManager reports info as the active network while the manager's
        // receiver handles the broadcast, and idling delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answeredPingsKeepTheSameLinkBeating() throws Exception {
        startConnected();
        SpdyLinkConnection link = manager.getConnection();
        // seq is copied into a final local so the anonymous Callable can read it; three more pings
        // take a few 50 ms heartbeats.
        final long seq = manager.pingSeq;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.pingSeq >= seq + 3;
            }
        });
        // While each ping is answered, the manager keeps the same connection object.
        assertEquals(link, manager.getConnection());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));

        manager.stop();
        // stop unregisters the connectivity receiver and drops the live connection.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        assertFalse(manager.getLongLinkHolder().hasLiveSpdyConnection());
    }

    @Test
    public void aDeadSessionOrAnUnansweredPingGetsANewLink() throws Exception {
        startConnected();
        SpdyLinkConnection first = manager.getConnection();
        // The session is shut down directly, and the manager has to notice this and connect again.
        first.getSpdySession().shutdown();
        awaitNewConnection(first);

        SpdyLinkConnection second = manager.getConnection();
        // A new PingRecord that got no response is made current, and the timeout task is run on it
        // at once. The reconnect follows without waiting out the 1000 ms timeout.
        PingRecord unanswered = new PingRecord();
        manager.currentPingRecord = unanswered;
        new WaitPingResponseTask(manager, unanswered).run();
        awaitNewConnection(second);
    }

    @Test
    public void networkChangeReconnectsAndLosingTheNetworkDisconnects() throws Exception {
        startConnected();
        // the first broadcast only records the state
        broadcastNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SpdyLinkConnection mobileLink = manager.getConnection();

        broadcastNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The switch from mobile to wifi closes the existing link right away, before a new one is
        // made.
        assertFalse(mobileLink.isConnected());
        awaitNewConnection(mobileLink);

        // A null active network means no network at all: the live link is dropped and no ping
        // stays scheduled.
        broadcastNetwork(null);
        assertFalse(manager.getLongLinkHolder().hasLiveSpdyConnection());
        assertEquals(null, manager.scheduledPing);
    }
}
