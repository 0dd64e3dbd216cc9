/*
 * Opens the bus ride-code screen for a signed-in rider, with its requests going to a local
 * StubServer, and waits for the QR image to appear. It then checks the hex payload that
 * SJBusMetroQrCodeBuilder holds. setUp resets the preference store, points the app's API at the
 * server through the metro.api.url property and signs in. tearDown closes the screen and then
 * undoes each of these steps.
 */
package com.app.shanghai.metro.ui;

import static com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketTest.idle;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.bluetooth.qrcode.SJBusMetroQrCodeBuilder;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketTest;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.AppBackend;
import stubserver.StubServer;

/** The bus ride-code test screen (A2 job 25): a code from the server's answer, shown as a QR image. */
@RunWith(RobolectricTestRunner.class)
public class SJBusTestActvityTest {
    private StubServer server;
    private ActivityController<SJBusTestActvity> controller;

    @Before
    public void setUp() throws Exception {
        // Clearing the static preferences field lets getInstance below build the store anew for
        // this test's application, so this must come before that call.
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        server = new StubServer();
        AppBackend.register(server);
        server.start();
        // Set before the activity is built, so its requests go to this server; tearDown clears it
        // again.
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        ThirdCityTicketTest.signIn();
        AppUserInfoUitl.getInstance().saveAuthToken(ThirdCityTicketTest.BUS_RIDER);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("metro.api.url");
        AppUserInfoUitl.getInstance().loginOut();
    }

    @Test
    public void theScreenShowsTheBusCodeBuiltFromTheServersAnswer() throws Exception {
        // The builder keeps its data in a static field, so it is cleared first; otherwise the hex
        // checked below could be left over from an earlier test.
        SJBusMetroQrCodeBuilder.qrData = null;
        controller = Robolectric.buildActivity(SJBusTestActvity.class).setup();
        ImageView code = controller.get().findViewById(R.id.img_sj_bus_qr);
        // The image view gets a drawable once a code has been built; idle polls for it within a
        // bound of 8000.
        idle(() -> code.getDrawable() != null, 8000);
        // Upper-casing makes the match independent of the letter case of the hex the builder
        // returns.
        assertTrue(SJBusMetroQrCodeBuilder.getQrCodeHex().toUpperCase().contains("0201" + "31000000AB000001"));
    }
}
