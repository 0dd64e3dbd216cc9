/*
 * Runs UploadTravelService as an IntentService against a StubServer with the app backend, after
 * saving two travel records in StationInfoStore. With a rider's token, the store is expected to be
 * empty afterwards and the server's travel list to return both records; without a token, both
 * records stay. upload() waits a fixed number of looper rounds rather than for a signal.
 */
package com.app.shanghai.metro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.output.TravelFlowListRes;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Job 27: the gate passes stored on the phone go up to the server, and only its "9999" clears them. */
@RunWith(RobolectricTestRunner.class)
public class UploadTravelServiceTest {
    private StubServer server;
    private AppBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        backend = AppBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.getInstance(app);
        // Saved as an entry at 徐家汇 and then an exit at 陆家嘴; the first test expects them back in
        // the reverse of this order.
        StationInfoStore.saveRecord(app, record("01000000", "徐家汇"));
        StationInfoStore.saveRecord(app, record("10000000", "陆家嘴"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("metro.api.url");
    }

    /**
     * The serial number comes from nanoTime so that the two records differ. Mark "01000000" sets
     * the in-station name, and any other mark sets the out-station name.
     */
    private static TravelRecordModel record(String mark, String station) {
        TravelRecordModel record = new TravelRecordModel();
        record.setMark(mark);
        record.setSerialNo(String.valueOf(System.nanoTime()));
        if ("01000000".equals(mark)) {
            record.setInStationName(station);
        } else {
            record.setOutStationName(station);
        }
        return record;
    }

    private UploadTravelService upload() throws InterruptedException {
        // create().handleIntent() runs the service's intent handling on the test thread; the 400
        // rounds of 10 ms that follow (about 4 s) let the replies posted to the main looper run.
        UploadTravelService service = Robolectric.buildIntentService(UploadTravelService.class, new Intent(app, UploadTravelService.class)).create().handleIntent().get();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return service;
    }

    @Test
    public void storedGatePassesAreUploadedAndThenCleared() throws Exception {
        // The token is stored here, not in setUp, so that the refused-upload test can run without
        // one.
        SharePreferenceUtils.putString("AUTHTOKEN", backend.token("13800138000"));
        UploadTravelService service = upload();
        // it runs in the foreground: its notification posts in an existing channel, with an icon
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        assertTrue(shown.getSmallIcon().getResId() != 0);

        // An empty store shows that the records were cleared after the upload.
        assertTrue(StationInfoStore.getTravelFlowList(app).isEmpty());
        TravelFlowListRes[] read = new TravelFlowListRes[1];
        new ApiService(app).getTravelFlowList(1, new ContextCallback<TravelFlowListRes>(app) {
            @Override
            protected void onSuccess(TravelFlowListRes response) {
                read[0] = response;
            }
        });
        // Waits up to 400 rounds of 10 ms for the read-back; if it times out, read[0] stays null
        // and the assertion below throws.
        for (int i = 0; i < 400 && read[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("陆家嘴", read[0].travelFlowList.get(0).getOutStationName());
        assertEquals("徐家汇", read[0].travelFlowList.get(1).getInStationName());
    }

    @Test
    public void aRefusedUploadKeepsThemForNextTime() throws Exception {
        SharePreferenceUtils.remove("AUTHTOKEN");
        upload();

        // Without a token, exactly the two saved records remain: none were lost and none were
        // added.
        assertEquals(2, StationInfoStore.getTravelFlowList(app).size());
    }
}
