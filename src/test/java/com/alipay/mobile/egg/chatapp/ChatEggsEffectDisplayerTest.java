/*
 * Drives the egg displayer over a real activity in native graphics mode, so drawn pixels can be
 * read back. setUp serves media from a StubServer, stores the egg list taken from egg/config.json
 * and writes the sample image where EggHelper looks for it, so the tests need no sync. It then
 * builds an activity whose content is a bare FrameLayout used as the chat container. One test
 * samples the falling eggs at two moments on the simulated clock; the other waits for the floating
 * egg's overlay and taps it.
 */
package com.alipay.mobile.egg.chatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.mobile.egg.util.EggHelper;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.multimedia.widget.APMGifView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** A chat message with an egg's keyword fires the egg over the chat's container (README example). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatEggsEffectDisplayerTest {
    private final MediaBackend media = new MediaBackend();
    private StubServer server;
    private Activity activity;
    private FrameLayout container;
    private ChatEggsEffectDisplayer displayer;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        media.register(server);
        server.start();
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
        // the configuration and image the sync stored (EggInitTaskTest)
        EggHelper.putString("egg_config_list_pb", JSON.parseObject(StubServer.data("egg/config.json")).getString("eggConfigs"));
        FileOutputStream out = new FileOutputStream(EggHelper.getEggImagePath("image_sample.png"));
        out.write(media.file("image_sample.png"));
        out.close();
        // The singleton is dropped after the seeding, so no instance from an earlier test outlives
        // the stored list and image.
        EggMgr.destroyInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        displayer = new ChatEggsEffectDisplayer(activity, 360, 640);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    /** The lowest row of the canvas that shows the egg image (blue), or -1. */
    private int lowestEgg(Canvas canvas, Bitmap bitmap) {
        // Clearing to transparent first keeps pixels from the previous draw from being counted.
        bitmap.eraseColor(0);
        displayer.drawEggs(container, canvas);
        // Scans rows from the bottom up, each row left to right, so the first exact match is the
        // lowest row. Pixels blended with other colours at an image's edge do not equal the opaque
        // blue and are ignored.
        for (int y = bitmap.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == 0xFF2160D0) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    public void aKeywordMakesTheEggImagesFall() {
        displayer.fireEggs(container, "祝你生日快乐");

        // room for the eggs' sideways drift and their start above the top
        Bitmap bitmap = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the origin so container point (0,0) lands on bitmap pixel (700,100). Container x
        // from -700 to 899 and y from -100 to 699 are captured, and a returned row y means
        // container y of y - 100.
        canvas.translate(700, 100);
        // idleFor advances the simulated main-looper clock, so the first sample is taken one
        // second into the animation and the second sample two seconds in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int first = lowestEgg(canvas, bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int later = lowestEgg(canvas, bitmap);

        // A first row above 0 shows an egg drawn after one second. The later row must be more than
        // 100 pixels lower, so the eggs moved down rather than stood still. The message shows both
        // rows on failure.
        assertTrue(first + " then " + later, first > 0 && later > first + 100);
    }

    @Test
    public void aFloatEggShowsItsImageOverTheScreenUntilTapped() throws Exception {
        // the H5 container opens the egg's page (as the launcher agent sets it up)
        H5Service h5 = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        // The page the float egg opens needs the H5 installer registered with the application
        // context, as the launcher agent does.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerApplicationInstaller(h5.H5IApplicationInstaller());
        displayer.fireEggs(container, "明天坐地铁去");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Waits up to about five seconds, 250 rounds of 20 ms, for the overlay to be added next to
        // the container, which gives the content view two children.
        for (int i = 0; i < 250 && content.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        APMGifView gif = (APMGifView) content.getChildAt(1);
        assertTrue(gif.getDrawable() != null);
        gif.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap the overlay is gone, and the started activity carries the egg's page url.
        assertEquals(1, content.getChildCount());
        assertEquals("https://pages.example/metro.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
