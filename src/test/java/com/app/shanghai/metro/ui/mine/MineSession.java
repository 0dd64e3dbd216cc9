package com.app.shanghai.metro.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.PopBannerDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.AppBackend;
import stubserver.StubServer;

/**
 * For the tests of the mine tab's screens (not a test): the app's server stand-in, a fresh session store
 * (signed in as the rider of data/app/users.json through the app's own store, or signed out), the
 * main screen on the mine tab, and the screens opened from there.
 */
public class MineSession {
    public static final String MOBILE = "13800138000";
    public final StubServer server = new StubServer();
    public final AppBackend backend;
    private final ArrayList<ActivityController<?>> started = new ArrayList<>();

    public MineSession(String mobile) throws Exception {
        resetStores();
        backend = AppBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        ToastUtil.init(RuntimeEnvironment.getApplication());
        if (mobile != null) {
            AppUserInfoUitl.getInstance().saveAuthToken(backend.token(mobile));
        }
    }

    /** A new process: the preferences' holder, the disk cache and the session store start anew. */
    private static void resetStores() throws Exception {
        reset(SharePreferenceUtils.class, "preferences");
        reset(ACache.class, "instance");
        reset(AppUserInfoUitl.class, "Instance");
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field holder = type.getDeclaredField(field);
        holder.setAccessible(true);
        holder.set(null, null);
    }

    public void close() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("metro.api.url");
        resetStores();
    }

    /** The main screen on the mine tab, with the server's answers in. */
    public MainActivity mineTab() throws InterruptedException {
        SharePreferenceUtils.putInt("page", 1);
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(604963559)).getChildAt(4).performClick();
        idle(500);
        // the start's pop-up banner is in before a screen of the tab shows its own dialogs
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PopBannerDialog);
        // the main screen's permission request is not one of the tab's screens
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle(10);
        }
        return main;
    }

    public <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Pauses a screen this session started. */
    public void pause(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause();
            }
        }
    }

    /** Opens the screen the activity asked for last. */
    public Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = start(type, next);
        idle(300);
        return screen;
    }

    /** Runs the main thread for a while (the server answers on io threads). */
    public static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main thread until the condition holds (at most 5 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click through a ButterKnife listener (which takes one click per frame). */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
