/*
 * Checks the startup sync of the egg feature end to end against a local StubServer. setUp
 * registers the egg and media backends, starts the server and points the egg RPC and media server
 * settings at it through system properties. The test then sends the launcher's tab-change
 * broadcast and polls until the configuration is stored and the image file holds the expected
 * bytes. tearDown stops the server and clears both properties, so later tests in the same JVM do
 * not inherit this server's address.
 */
package com.alipay.mobile.egg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.mobile.egg.chatapp.EggMgr;
import com.alipay.mobile.egg.util.EggHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.EggBackend;
import stubserver.MediaBackend;
import stubserver.StubServer;

/** The framework's start task EggInitTask: a change to the chat tab syncs the egg configuration. */
@RunWith(RobolectricTestRunner.class)
public class EggInitTaskTest {
    private final MediaBackend media = new MediaBackend();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        EggBackend.register(server);
        media.register(server);
        server.start();
        System.setProperty("egg.rpc.url", EggBackend.url(server));
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
        // The manager singleton is dropped after the properties are set, so no instance from an
        // earlier test is reused here.
        EggMgr.destroyInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("egg.rpc.url");
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    @Test
    public void theChatTabStoresTheServersConfigurationAndDownloadsItsImages() throws Exception {
        // the launcher tells of the tab it switched to
        Intent intent = new Intent("com.alipay.mobile.LAUNCHER_TAB_CHANGED").putExtra("data", "20000217");
        // The broadcast goes through LocalBroadcastManager, so only receivers registered with it
        // in this process get the tab id.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        File image = new File(EggHelper.getEggImagePath("image_sample.png"));
        byte[] expected = media.file("image_sample.png");
        // (the launchers of earlier tests in this process listen too: their downloads write the same file)
        boolean downloaded = false;
        // Polls for up to about ten seconds, 500 rounds of 20 ms. Each round runs the main
        // looper's pending tasks, then sleeps so background work can go on. The file counts only
        // once its bytes equal the served image, so a partly written copy does not end the wait.
        for (int i = 0; i < 500 && !downloaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            downloaded = image.isFile() && Arrays.equals(expected, Files.readAllBytes(image.toPath()));
        }

        // The stored configuration is read back through EggHelper under the same keys that
        // ChatEggsEffectDisplayerTest seeds directly.
        assertEquals("2", EggHelper.getString("egg_config_version_pb"));
        assertTrue(EggHelper.getString("egg_config_list_pb").contains("生日快乐"));
        assertTrue(downloaded);
    }
}
