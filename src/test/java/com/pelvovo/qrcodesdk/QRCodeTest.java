/*
 * Runs the Ningbo QR SDK against a local StubServer that carries the Ningbo routes, driving QRCode
 * through its listener callbacks. Each test points the static QRCode.serverUrl at the server,
 * starts sessions through Events or directly, and polls with await until the expected callbacks
 * have come. The backend handle lets a test add gate passes or expire tokens while a session runs.
 * After each test every session listed in sessions is cancelled so none keeps polling into the
 * next, the URL is cleared and the server stopped.
 */
package com.pelvovo.qrcodesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnAcrossListListener;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.NingboBackend;
import stubserver.StubServer;

/** The Ningbo QR SDK against the server stand-in, used as the Ningbo presenters use it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private NingboBackend backend;
    /**
     * Every QRCode a test creates is listed here so stopServer can cancel it.
     */
    private final List<QRCode> sessions = new CopyOnWriteArrayList<>();

    /** Records the events of one QRCode; like NingboQrCodePresenter it re-authenticates on 4206. */
    private class Events implements OnQRCodeListener {
        /**
         * Copy-on-write lists, so the polling test thread can read them while SDK callbacks add to
         * them.
         */
        final List<String> inits = new CopyOnWriteArrayList<>();
        final List<QRCodeContent> codes = new CopyOnWriteArrayList<>();
        final List<AcrossInfo> passes = new CopyOnWriteArrayList<>();
        final List<QRCodeError> errors = new CopyOnWriteArrayList<>();
        /**
         * Set by start and used by onError to re-authenticate the session that failed.
         */
        QRCode qrCode;

        QRCode start(String guid) {
            // The second UserInfo field and the guid reappear at the start of each code's content,
            // after "NB": "NB" + "15" + "10001".
            qrCode = new QRCode(new UserInfo(guid, "15"), app);
            sessions.add(qrCode);
            qrCode.setOnQRCodeListener(this);
            return qrCode;
        }

        @Override
        public void onInitSuccess() {
            inits.add("init");
        }

        @Override
        public void onQRCodeRefresh(QRCodeContent qrCodeContent) {
            codes.add(qrCodeContent);
        }

        @Override
        public void onAcrossStation(AcrossInfo acrossInfo) {
            passes.add(acrossInfo);
        }

        @Override
        public void onError(QRCodeError qrCodeError) {
            errors.add(qrCodeError);
            if (qrCodeError.getCode() == 4206) {
                // Re-authenticating on 4206 is what lets the expired-token test see a second init
                // and a fresh code.
                qrCode.reAuth();
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        backend = NingboBackend.register(server);
        server.start();
        // Set before any QRCode is built, so every session of the test talks to this server.
        QRCode.serverUrl = NingboBackend.url(server);
    }

    @After
    public void stopServer() {
        for (QRCode qrCode : sessions) {
            qrCode.cancel();
        }
        QRCode.serverUrl = null;
        server.stop();
    }

    /**
     * Polls the condition until it holds, failing with "timed out" once millis have passed; each
     * round idles the main looper so callbacks posted there run, then sleeps 20 ms.
     */
    private static void await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logsInShowsACodeReportsTheNextGatePassAndStopsOnCancel() throws Exception {
        Events events = new Events();
        QRCode qrCode = events.start("10001");

        await(() -> events.codes.size() > 0, 5000);
        assertEquals(1, events.inits.size());
        QRCodeContent code = events.codes.get(0);
        assertTrue(code.getContent().startsWith("NB1510001"));
        // getTimeInvalid is in seconds, hence the comparison with the current milliseconds divided
        // by 1000.
        assertTrue(code.getTimeInvalid() > System.currentTimeMillis() / 1000);

        // the records of the data folder are old: only a new pass is reported, once
        backend.pass("10001", "0110", 1);
        await(() -> events.passes.size() > 0, 8000);
        AcrossInfo pass = events.passes.get(0);
        assertEquals(AcrossType.进站, pass.getType());
        assertEquals("0110", pass.getStationCodeAcross());
        assertEquals("鼓楼", pass.getStationNameAcross());
        assertEquals("1号线", pass.getLineNameAcross());

        qrCode.cancel();
        // Sent after cancel, so this pass must never reach events.
        backend.pass("10001", "0116", 2);
        // a session cancelled while its login is under way starts nothing when the login answers
        Events cancelled = new Events();
        // Cancelled straight after start, while its login is still out.
        cancelled.start("10002").cancel();
        // The login's answer still reports init, even though the session was cancelled.
        await(() -> cancelled.inits.size() > 0, 5000);
        backend.pass("10002", "0110", 1);
        long end = System.currentTimeMillis() + 6000;
        // The condition turns true only after 6 s, so this is a 6 s wait during which late passes
        // or codes would have been reported.
        await(() -> System.currentTimeMillis() > end, 7000);
        // Still one pass: the one after cancel was never reported.
        assertEquals(1, events.passes.size());
        assertTrue(events.errors.isEmpty());
        assertTrue(cancelled.codes.isEmpty());
        assertTrue(cancelled.passes.isEmpty());
    }

    @Test
    public void anExpiredTokenLogsInAgainAndTheNewTokenIsKept() throws Exception {
        Events events = new Events();
        QRCode qrCode = events.start("10001");
        await(() -> events.codes.size() > 0, 5000);

        backend.expireTokens();
        qrCode.clearQRCodeCache();
        qrCode.refreshQRCode();
        // the refresh asks the server at once (the cached list is gone), before the next gate poll
        await(() -> events.errors.size() > 0, 2000);
        assertEquals(4206, events.errors.get(0).getCode());
        assertTrue(events.errors.get(0).getMessage().startsWith(QRCode.qrFailMsg));
        // onError's reAuth logs in again, giving a second init and a new code after it.
        await(() -> events.inits.size() == 2 && events.codes.size() > 1, 5000);

        // a later session of the same user takes the cached token: ready at once, and the server takes it
        Events later = new Events();
        later.start("10001");
        // No await: with the user's token cached, init is reported during start itself.
        assertEquals(1, later.inits.size());
        await(() -> later.codes.size() > 0, 5000);
        assertTrue(later.errors.isEmpty());

        // another rider while the first one's login is still out: codes come for that rider
        Events swapped = new Events();
        // reAuth is called while 10003's login is still pending; the codes that follow must carry
        // 10004.
        swapped.start("10003").reAuth(new UserInfo("10004", "15"));
        await(() -> swapped.codes.stream().anyMatch(code -> code.getContent().startsWith("NB1510004")), 5000);
    }

    @Test
    public void aLoginThatCannotReachTheServerReportsCode8400() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the login's connection fails.
        QRCode.serverUrl = "http://127.0.0.1:1/ningbo";
        Events events = new Events();
        events.start("10001");
        await(() -> events.errors.size() > 0, 5000);
        assertEquals(8400, events.errors.get(0).getCode());
        assertTrue(events.inits.isEmpty());
    }

    @Test
    public void gateRecordsComeNewestFirstWithStationAndLineNames() throws Exception {
        final List<AcrossInfo> records = new CopyOnWriteArrayList<>();
        // Built directly rather than through Events, because the listener here asks for the gate
        // records.
        final QRCode qrCode = new QRCode(new UserInfo("10001", "15"), app);
        sessions.add(qrCode);
        // as RidingRecordPresenter.loadAcrossStations: the list is asked for once the SDK is ready
        qrCode.setOnQRCodeListener(new OnQRCodeListener() {
            @Override
            public void onInitSuccess() {
                qrCode.getAcrossList(1, 3, new OnAcrossListListener() {
                    @Override
                    public void onResponse(List<AcrossInfo> list) {
                        records.addAll(list);
                    }

                    @Override
                    public void onError(QRCodeError qrCodeError) {
                    }
                });
            }

            @Override
            public void onQRCodeRefresh(QRCodeContent qrCodeContent) {
            }

            @Override
            public void onAcrossStation(AcrossInfo acrossInfo) {
            }

            @Override
            public void onError(QRCodeError qrCodeError) {
            }
        });
        await(() -> records.size() > 0, 5000);

        // Three records come back, newest first.
        assertEquals(3, records.size());
        AcrossInfo newest = records.get(0);
        assertEquals(AcrossType.出站, newest.getType());
        assertEquals("栎社国际机场", newest.getStationNameAcross());
        assertEquals("2号线", newest.getLineNameAcross());
        assertEquals("宁波", newest.getCityNameAcross());
        // The expected time goes through the SDK's own parseDate, so both sides use the same
        // format and time zone.
        assertEquals(qrCode.parseDate("2024-05-07 18:29:50"), newest.getTimeAcross());
        assertEquals("宁波火车站", records.get(1).getStationNameAcross());
        assertEquals(AcrossType.进站, records.get(1).getType());
        assertEquals("世纪大道", records.get(2).getStationNameAcross());
    }
}
