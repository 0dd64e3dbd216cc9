/*
 * Exercises the framework context returned by the launcher agent's singleton: service lookup,
 * starting apps through a registered installer, pointcut advice around app starts, and dialogs
 * shown on the top activity. App starts are observed through the next intent started on the
 * shadowed application, or on the top activity when an app is started by class. The advice test
 * registers before, around and after hooks on the string in POINTCUT and records the order of
 * their calls. The last test checks the process name holder and the main-process check.
 */
package com.alipay.mobile.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.ProcessNameHolder;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The framework context as the app start builds it: services from the meta-info, app starts, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MicroApplicationContextImplTest {
    /**
     * The advice registry matches hooks by this exact method signature; the advice reads args[1],
     * the second String, which startApp fills with the app id.
     */
    private static final String POINTCUT = "void com.alipay.mobile.core.impl.MicroApplicationContextImpl.doStartApp(String, String, Bundle)";

    private Application app;
    private MicroApplicationContext context;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same context object the launcher agent built at app start, not a fresh one per test.
        context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    /**
     * Puts a single "url" entry in the bundle, which the started intent later carries as an extra.
     */
    private Bundle url(String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        return params;
    }

    @Test
    public void servicesComeFromTheMetaInfoOnceAndUnknownOnesAreNull() {
        Object h5Service = context.findServiceByInterface(H5Service.class.getName());
        assertTrue(h5Service instanceof H5Service);
        // Both lookups return the same instance, so the service is created only once.
        assertSame(h5Service, context.getExtServiceByInterface(H5Service.class.getName()));
        // An interface name with no meta-info entry gives null rather than an error.
        assertNull(context.findServiceByInterface("com.example.NoSuchService"));
    }

    @Test
    public void startAppOpensTheAppOfAnInstallerAndSkipsAnUnknownApp() {
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        // Without this installer, none of the app ids below would start anything.
        context.registerApplicationInstaller(h5Service.H5IApplicationInstaller());

        context.startApp("100000001", "20000778", new Bundle());
        // This installer does not know app 20000778, so nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // An empty source app id still starts the app.
        context.startApp("", "20000067", url("https://pages.example/a.html"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://pages.example/a.html", started.getStringExtra("url"));
        // The started intent carries both the url from the bundle and the app id as extras.
        assertEquals("20000067", started.getStringExtra("appId"));
    }

    @Test
    public void anAroundAdviceOnThePointcutTakesTheStartOver() {
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        context.registerApplicationInstaller(h5Service.H5IApplicationInstaller());
        final List<String> calls = new ArrayList<>();
        FrameworkPointCutManager.getInstance().registerPointCutAdvice(POINTCUT, new Advice() {
            @Override
            public void onCallBefore(String pointCut, Object thisPoint, Object[] args) {
                calls.add("before " + args[1]);
            }

            @Override
            public Pair<Boolean, Object> onCallAround(String pointCut, Object thisPoint, Object[] args) {
                // Returning (true, null) for 60000001 takes over that start, so no activity opens;
                // returning null lets 60000002 start as usual.
                return "60000001".equals(args[1]) ? new Pair<Boolean, Object>(true, null) : null;
            }

            @Override
            public void onCallAfter(String pointCut, Object thisPoint, Object[] args) {
                calls.add("after " + args[1]);
            }
        });

        context.startApp("", "60000001", url("https://pages.example/taken.html"));
        assertNull(shadowOf(app).getNextStartedActivity());
        context.startApp("", "60000002", url("https://pages.example/b.html"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Before and after hooks run for both starts, including the one the around hook took over.
        assertEquals("[before 60000001, after 60000001, before 60000002, after 60000002]", calls.toString());
    }

    @Test
    public void anAppLoadedEarlierStartsWithoutItsInstallerParameters() {
        context.registerApplicationInstaller(((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).H5IApplicationInstaller());
        // Loading with a url first means the later start needs no bundle of its own.
        context.loadApp("", "70000001", url("https://pages.example/c.html"));

        context.startApp("", "70000001", null);
        assertEquals(H5Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startByClassOpensThatActivityBesideTheTopOne() {
        // A started FragmentActivity becomes the top activity that the start by class goes
        // through.
        Activity top = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        context.startAppByClass("80000001", H5Activity.class.getName(), url("https://pages.example/d.html"));

        // The intent is read from the top activity, not from the application.
        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://pages.example/d.html", started.getStringExtra("url"));
    }

    @Test
    public void alertToastAndProgressShowOnTheTopActivity() {
        // The dialogs need a resumed activity to attach to.
        Robolectric.buildActivity(Activity.class).setup();
        final boolean[] pressed = new boolean[1];
        context.alert("标题", "内容", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pressed[0] = true;
            }
        }, null, null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("内容", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the button click before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pressed[0]);

        context.toast("已保存", Toast.LENGTH_SHORT);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已保存", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        // The toast is centred on screen.
        assertEquals(Gravity.CENTER, toast.getGravity());

        context.showProgressDialog("加载中");
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中", ((TextView) loading.findViewById(com.alipay.mobile.framework.R.id.message)).getText().toString());
        // Dismissing closes the same dialog instance that was shown.
        context.dismissProgressDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void theProcessIsNamedAndIsTheMainOne() {
        // The process name is the app's package name, and the main-process check agrees.
        assertEquals(app.getPackageName(), ProcessNameHolder.getInstance().getName());
        assertTrue(H5Utils.isMainProcess());
    }
}
