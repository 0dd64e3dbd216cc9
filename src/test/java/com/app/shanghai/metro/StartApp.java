package com.app.shanghai.metro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherActivity;
import com.alipay.mobile.framework.LauncherApplication;
import com.app.shanghai.metro.ui.lead.LeadActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;
import com.pelvovo.qrcodesdk.QRCode;
import com.torderix.auth.qrcode.SdkProcess;
import com.torderix.sdk.core.SdkManager;
import com.torderix.yisdk.SuzhouSdk;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.MediaBackend;
import stubserver.NingboBackend;
import stubserver.StubServer;
import stubserver.SuzhouBackend;

/**
 * Starts the app (README: "Start the app"): the server stand-in on a free port with the settings
 * pointed at it, the manifest's launcher activity, the splash, the guide of the first start, the
 * main screen. It prints which screen shows and its visible texts, and saves a screenshot of the
 * main screen as target/start-tab&lt;n&gt;.png. Argument: the tab to show (0 home ... 4 mine; none:
 * the tab the app opens on).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi", application = StartApp.InstalledApp.class)
public class StartApp {
    static final String RIDER = "13800138000";

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.tab", args[0]);
        }
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The app as installed on this machine: the servers it talks to (the stand-in on a free port,
     * with the settings pointed at it) and a signing certificate are there before the manifest's
     * application starts the way it always does.
     */
    public static class InstalledApp extends LauncherApplication {
        static StubServer server;

        @Override
        public void onCreate() {
            try {
                server = new StubServer();
                AppBackend backend = AppBackend.register(server);
                MainBackend.register(server);
                NingboBackend.register(server);
                new MediaBackend().register(server);
                JSONObject suzhou = new SuzhouBackend().register(server).app();
                server.start();
                System.setProperty("metro.api.url", AppBackend.url(server));
                QRCode.serverUrl = NingboBackend.url(server);
                System.setProperty("multimedia.server", server.url().replace("http://", "").replace("/", ""));
                System.setProperty(UpdateServices.URL_SETTING, MainBackend.upgradeUrl(server));
                // a rider of users.json is signed in (sign-in is not rebuilt: its session in the app's store)
                SharePreferenceUtils.getInstance(this);
                AppUserInfoUitl.getInstance().saveAuthToken(backend.token(RIDER));
                // the Suzhou SDK's server and this app's account there (AppConfig's settings)
                AppConfig.domain = server.url() + "suzhou";
                AppConfig.appId = suzhou.getString("appId");
                AppConfig.privateKeyPrefix = suzhou.getString("appKey");
                AppConfig.publicRsa = suzhou.getString("publicRsa");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            SuzhouSdk.sign(this);
            SdkProcess.fresh();
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        StubServer server = InstalledApp.server;
        System.out.println("Suzhou ride-code SDK initialized: " + SdkManager.getInstance().isInitialized());

        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(launcher);
        Intent next = waitForNext(launcher);
        if (next.getComponent().getClassName().equals(LeadActivity.class.getName())) {
            Activity lead = Robolectric.buildActivity(LeadActivity.class, next).setup().get();
            show(lead);
            ViewGroup pager = lead.findViewById(R.id.lead_pager);
            ((android.support.v4.view.ViewPager) pager).setCurrentItem(pager.getChildCount() + 10);
            idle(200);
            lead.findViewById(R.id.lead_start).performClick();
            next = waitForNext(lead);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the main screen's answers come in: at most 5 s for the upgrade prompt and the pushed
        // message's banner (which closes itself after 6 s), then a second for the rest
        for (int i = 0; i < 500 && !(showing(AlertDialog.class) && showing(PushDialog.class)); i++) {
            idle(10);
        }
        idle(1000);
        String tab = System.getProperty("start.tab");
        if (tab != null) {
            ((ViewGroup) main.findViewById(604963559)).getChildAt(Integer.parseInt(tab)).performClick();
            idle(1500);
        }
        show(main);
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog);
                List<String> texts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("  dialog " + dialog.getClass().getSimpleName() + ": " + texts);
            }
        }
        // the pop-up banner is closed, so that the screenshot shows what lies under it
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog instanceof PopBannerDialog) {
                dialog.findViewById(R.id.img_close).performClick();
                dialogs.remove(dialog);
            }
        }
        idle(100);
        screenshot(main, new File("target", "start-tab" + main.currentTab + ".png"), dialogs);

        // the next start shows the splash advert the main screen kept
        Activity splash = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ImageView advert = splash.findViewById(R.id.ivAdvert);
        for (int i = 0; i < 200 && advert.getDrawable() == null; i++) {
            idle(10);
        }
        show(splash);
        System.out.println("  advert picture: " + (advert.getDrawable() == null ? "none"
                : advert.getDrawable().getIntrinsicWidth() + "x" + advert.getDrawable().getIntrinsicHeight()));
        screenshot(splash, new File("target", "start-splash.png"), new ArrayList<>());
        server.stop();
    }

    /** The screen with its dialogs drawn over it where their windows sit (top or centre). */
    private static void screenshot(Activity activity, File png, List<Dialog> dialogs) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs) {
            View view = dialog.getWindow().getDecorView();
            boolean top = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
            canvas.save();
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, top ? 0 : (root.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("showing " + activity.getClass().getName() + ": " + texts);
    }

    private static void texts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Runs the main looper until the activity starts the next one (the splash waits a second or three). */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
