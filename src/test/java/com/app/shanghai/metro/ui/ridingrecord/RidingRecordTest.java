/*
 * Checks the riding-record screen for each ride code chosen by the TicketType preference: Shanghai
 * metro trips after gate passes kept on the phone, bus rides, and Ningbo gate passes read through
 * the QRCode SDK. Each test reaches the screen from the main screen through Navigator and builds
 * the started RidingRecordActivity with the shared started helper. setUp saves one entry record
 * before the main screen opens, and the expected row counts include it.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import static com.app.shanghai.metro.ui.payset.PaySetActivityTest.await;
import static com.app.shanghai.metro.ui.payset.PaySetActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.payset.PaySetActivityTest;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.pelvovo.qrcodesdk.QRCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.AppBackend;
import stubserver.NingboBackend;
import stubserver.StubServer;

/** Job 20: the riding records of the ride code in use: metro trips, kept trips, bus rides, gate passes. */
@RunWith(RobolectricTestRunner.class)
public class RidingRecordTest {
    private StubServer server;
    /**
     * Kept so a test can add Ningbo gate passes with pass.
     */
    private NingboBackend ningbo;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        server = new StubServer();
        AppBackend backend = AppBackend.register(server);
        ningbo = NingboBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        // The QRCode SDK reads the Ningbo address from its static serverUrl, which tearDown sets
        // back to null.
        QRCode.serverUrl = NingboBackend.url(server);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        PaySetActivityTest.signIn(backend);
        // a gate pass not uploaded yet
        TravelRecordModel entry = new TravelRecordModel();
        entry.setMark("01000000");
        entry.setInStationName("世纪大道");
        entry.setInTime("2023-06-13 09:00:00");
        // Saved through the application context before MainActivity exists, so the record is there
        // from the screen's start.
        StationInfoStore.saveRecord(RuntimeEnvironment.getApplication(), entry);
        // The main screen joins OPENED, so closeAll destroys it and logs the rider out.
        main = PaySetActivityTest.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        TimeCountUtil.cancel();
        PaySetActivityTest.closeAll();
        QRCode.serverUrl = null;
        server.stop();
        System.clearProperty("metro.api.url");
    }

    private static RecyclerView records() {
        // Each call drains the started queue, so a second call needs a new Navigator start before
        // it.
        RidingRecordActivity screen = started(RidingRecordActivity.class, new Intent()).get();
        return (RecyclerView) screen.findViewById(R.id.recyRecord);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void metroTripsComeFromTheServerAfterTheOnesNotUploadedYet() throws Exception {
        Navigator.openTravelRecord(main);
        RecyclerView list = records();
        // Three rows: the kept entry first, then two trips from the server.
        await(() -> list.getChildCount() == 3);
        assertEquals("世纪大道", text(list, 0, R.id.tvRecordTitle));
        assertEquals("徐家汇 → 人民广场", text(list, 1, R.id.tvRecordTitle));
        assertEquals("2023-06-12 08:21:40", text(list, 1, R.id.tvRecordTime));
    }

    @Test
    public void withoutTheServerTheKeptTripsShowAndAFailedLoadSaysSo() throws Exception {
        server.stop();
        // The new server is never started, so every request fails, while tearDown still has a
        // server to stop.
        server = new StubServer();
        // the record page after a gate pass shows the trips kept on the phone
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        Navigator.openRecordPage(main, bundle);
        RecyclerView kept = records();
        await(() -> kept.getChildCount() == 1);
        assertEquals("世纪大道", text(kept, 0, R.id.tvRecordTitle));

        Navigator.openTravelRecord(main);
        RecyclerView trips = records();
        // The kept entry is still listed and the failed load shows a toast whose text is not
        // checked.
        await(() -> trips.getChildCount() == 1 && ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signedOutTheServerRefusesTheTrips() throws Exception {
        // With the expired token even the kept entry is not shown: the list stays empty.
        AppUserInfoUitl.getInstance().saveAuthToken("expired");
        Navigator.openTravelRecord(main);
        RecyclerView list = records();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getChildCount());
        // The empty text sits beside the list, so it is found through the list's parent.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.tvRecordEmpty).getVisibility());
    }

    @Test
    public void theBusCodeShowsItsBusRides() throws Exception {
        SharePreferenceUtils.putString("TicketType", "100002");
        Navigator.openTravelRecord(main);
        RecyclerView list = records();
        await(() -> list.getChildCount() == 3);
        assertEquals("松江12路 松江大学城", text(list, 0, R.id.tvRecordTitle));
        // Time and fare share one text, separated by a space.
        assertEquals("2023-06-12 08:05:11 2.00元", text(list, 0, R.id.tvRecordTime));
    }

    @Test
    public void theNingboCodeShowsItsGatePassesFromTheQrSdk() throws Exception {
        // One pass is added for the signed-in rider's id before the screen opens.
        ningbo.pass("U20230001", "0110", 1);
        SharePreferenceUtils.putString("TicketType", "100005");
        Navigator.openTravelRecord(main);
        RecyclerView list = records();
        await(() -> list.getChildCount() == 1);
        assertEquals("进站 鼓楼 (1号线)", text(list, 0, R.id.tvRecordTitle));
        assertTrue(text(list, 0, R.id.tvRecordTime).startsWith("20"));

        // the records stay the rider's: the list shows them again
        Navigator.openTravelRecord(main);
        RecyclerView again = records();
        await(() -> again.getChildCount() == 1);
    }
}
