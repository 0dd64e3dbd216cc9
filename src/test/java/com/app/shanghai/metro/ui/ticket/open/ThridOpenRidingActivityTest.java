/*
 * Opens the third-party riding page from a deep link carrying an order number, against a stub
 * backend, and waits until the page shows the rider's open state and pay type. setUp clears the
 * static singletons by reflection, starts the stub server, publishes its address through the
 * metro.api.url system property and saves an auth token for a test phone number. tearDown undoes
 * these steps: it destroys the page, stops the server, clears the property and clears the
 * singletons again.
 */
package com.app.shanghai.metro.ui.ticket.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.AppBackend;
import stubserver.StubServer;

/** Opening the ride code through a third party: the rider's state, the pay type, a returned order. */
@RunWith(RobolectricTestRunner.class)
public class ThridOpenRidingActivityTest {
    private StubServer server;
    private ActivityController<ThridOpenRidingActivity> controller;

    /** A new process: the preferences' holder and the session start (and end) empty. */
    private static void newProcess() throws Exception {
        // Each pair is a class name and one of its static fields, so values cached there by an
        // earlier test are not seen by the next one.
        for (String[] field : new String[][]{{"com.app.shanghai.metro.utils.SharePreferenceUtils", "preferences"},
                {"com.app.shanghai.metro.utils.AppUserInfoUitl", "Instance"}, {"com.app.shanghai.metro.acache.ACache", "instance"}}) {
            // getDeclaredField also finds private fields; if a class or field is renamed, this
            // throws and setUp fails.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            // The target object is null because the fields are static.
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        newProcess();
        server = new StubServer();
        AppBackend backend = AppBackend.register(server);
        server.start();
        // The stub's address is set before any page is built; tearDown clears it again.
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // The token the stub backend issues for this number is saved as the session's auth token.
        AppUserInfoUitl.getInstance().saveAuthToken(backend.token("13800138000"));
    }

    @After
    public void tearDown() throws Exception {
        // The page is paused, stopped and destroyed before the server it talks to is stopped.
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("metro.api.url");
        newProcess();
    }

    /**
     * Checks the condition and, while it is false, runs the main looper's queued tasks and sleeps
     * 10 ms, for at most 20000 ms; on timeout it returns quietly, so the assertions that follow
     * report the failure.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aReturnedOrderIsCheckedThenTheStateAndPayTypeShow() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("metro://thirdopen?orderNo=T2023061200001"));
        // setClass makes the implicit VIEW intent explicit, so buildActivity starts this activity
        // with the link's orderNo parameter.
        link.setClass(RuntimeEnvironment.getApplication(), ThridOpenRidingActivity.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(ThridOpenRidingActivity.class, link).setup();
        ThridOpenRidingActivity page = controller.get();
        TextView state = (TextView) page.findViewById(R.id.tv_open_riding_state);
        TextView payType = (TextView) page.findViewById(R.id.tv_pay_type);
        idleUntil(() -> state.getVisibility() == View.VISIBLE && "支付宝".equals(payType.getText().toString()));
        assertEquals("乘车码已开通", ShadowToast.getTextOfLatestToast());
        assertEquals("乘车码已开通", state.getText().toString());
        assertEquals("开通乘车码", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        // the rider's opened pay type, from the server's list
        assertEquals("支付宝", payType.getText().toString());
        // After the order check, the saved session's user info carries the opened flag "1".
        assertEquals("1", AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay);
    }
}
