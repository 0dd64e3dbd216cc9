/*
 * Loads an image through MultimediaImageService into an ImageView with the stub server as media
 * host. The test polls until three things hold: the view has a drawable, the cache store has a
 * record for the id, and BitmapCache has no pending tasks. It then checks the bitmap width, that
 * the cache file sits directly in CacheConfig's directory under the app's files, and that the file
 * holds the served bytes.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** The media cache directory and the deferred disk save of loaded images. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
    private StubServer server;
    private final MediaBackend backend = new MediaBackend();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        backend.register(server);
        server.start();
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    @Test
    public void aLoadedImageIsShownAndItsBytesAreSavedToTheCacheDirectoryAfterwards() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new MultimediaImageService().loadImage("image_sample.png", view, null, "test");

        MediaCacheManager.CacheStore store = MediaCacheManager.getInstance().getCacheStore();
        for (int i = 0; i < 250 && (view.getDrawable() == null || !store.hasCache("image_sample.png")
                || !BitmapCache.getInstance().pendingTasks.isEmpty()); i++) {
            // The loop is bounded at about five seconds by 250 tries of 20 ms.
            Thread.sleep(20);
            // Robolectric runs tasks posted to the main looper only when the test idles it, so
            // without this the drawable would never be set on the view.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The served sample is 16 pixels wide, so this shows the decoded bitmap came from that
        // file.
        assertEquals(16, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        File cached = new File(store.getCachePath("image_sample.png"));
        assertEquals(CacheConfig.getCacheDir(), cached.getParentFile());
        // without the storage permission the cache lives in the app's files
        assertTrue(CacheConfig.getCacheDir().getPath().endsWith("files" + File.separator + "multimedia"));
        // The saved file equals the server's bytes, not a re-encoded bitmap.
        assertArrayEquals(backend.file("image_sample.png"), Files.readAllBytes(cached.toPath()));
    }
}
