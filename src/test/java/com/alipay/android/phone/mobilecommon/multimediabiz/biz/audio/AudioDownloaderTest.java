/*
 * Tests AudioDownloader against a StubServer that MediaBackend fills with media files, with the
 * client pointed at it through the ServerAddress system property. One test downloads a voice and
 * checks the saved bytes. It then waits for the background cache record and stops the server, so
 * the second request can only be answered from the cache. A second test checks the return code and
 * the absent file for an id the backend lacks. A third registers a MultimediaFileService and
 * uploads a local file, which the backend then holds under the returned cloud id.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.MediaCacheManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** Voice download into the media cache, and the synchronous voice upload. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloaderTest {
    private StubServer server;
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * empty-started MediaBackend.
     */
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
        // Clearing the property keeps later tests from resolving every host to this stub's port,
        // which is closed once stopped.
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    @Test
    public void downloadedVoiceIsCachedAndLaterServedFromTheCache() throws Exception {
        AudioDownloader downloader = new AudioDownloader();
        APAudioInfo info = new APAudioInfo("voice_welcome.silk");
        // The call returns a response and also fills the same info object with extras and the save
        // path that the assertions read.
        APAudioDownloadRsp rsp = downloader.downloadAudio(info);

        assertEquals(0, rsp.getRetCode());
        assertTrue(info.getExtra().getBoolean("download_success"));
        assertArrayEquals(backend.file("voice_welcome.silk"), Files.readAllBytes(new File(info.getSavePath()).toPath()));

        // the cache record is written in the background; afterwards the server is not asked again
        for (int i = 0; i < 250 && !MediaCacheManager.getInstance().getCacheStore().hasCache("voice_welcome.silk"); i++) {
            // 250 tries of 20 ms bound the wait to about five seconds; if the record never
            // appears, the fromCache check below fails instead of hanging.
            Thread.sleep(20);
        }
        // With the server down, the second download can only succeed without any network request.
        server.stop();
        APAudioInfo again = new APAudioInfo("voice_welcome.silk");
        assertEquals(0, downloader.downloadAudio(again).getRetCode());
        assertTrue(again.getExtra().getBoolean("fromCache"));
        // The cached answer points at the file the first download wrote.
        assertEquals(info.getSavePath(), again.getSavePath());
    }

    @Test
    public void aVoiceTheServerDoesNotHaveIsReportedAs2000AndLeavesNoFile() {
        APAudioInfo info = new APAudioInfo("no_such_voice");
        APAudioDownloadRsp rsp = new AudioDownloader().downloadAudio(info);

        assertEquals(2000, rsp.getRetCode());
        assertFalse(info.getExtra().getBoolean("download_success"));
        // A save path is still set after the failure, and no file exists there.
        assertFalse(new File(info.getSavePath()).exists());
    }

    @Test
    public void uploadAudioWaitsForTheFileServiceAndSetsTheCloudId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // uploadAudio reaches the file service through the framework's service registry, so the
        // service is registered before the call.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(MultimediaFileService.class.getName(), new MultimediaFileService(app));
        File voice = new File(app.getFilesDir(), "mine.silk");
        FileOutputStream out = new FileOutputStream(voice);
        out.write("#!SILK_V3 my voice".getBytes("UTF-8"));
        out.close();
        APAudioInfo info = new APAudioInfo();
        info.setSavePath(voice.getAbsolutePath());

        // The call returns only with a finished response, so the cloud id can be read right after
        // it.
        APFileUploadRsp rsp = new AudioDownloader().uploadAudio(info);

        assertEquals(0, rsp.getRetCode());
        assertNotNull(info.getCloudId());
        // The backend keeps the uploaded bytes under the cloud id it handed back, unchanged.
        assertArrayEquals(Files.readAllBytes(voice.toPath()), backend.file(info.getCloudId()));
    }
}
