/*
 * Tests AudioRecordWorker end to end against a StubServer. The record helper starts a worker with
 * a Result callback, optionally stops it after a delay, and waits on a latch until the worker
 * reports either finish or error. One test lets recording run to the maximum time and decodes the
 * stored SILK stream. The others stop early to get the too-short error, or close the server to get
 * a network error.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk.SilkApi;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util.ClientErrorCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** Voice recording streamed to the media server as SILK frames. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordWorkerTest {
    private StubServer server;
    private final MediaBackend backend = new MediaBackend();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        backend.register(server);
        server.start();
        // Same host:port extraction as the other media tests: seven characters of scheme in front,
        // one slash at the end.
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    @Test
    public void recordingStopsAtMaxTimeAndTheServerHoldsTheSilkStream() throws Exception {
        APAudioInfo info = new APAudioInfo();
        info.setRecordMinTime(100);
        // With stopAfter negative below, nothing stops the worker, so it must end by itself when
        // the 400 ms maximum is reached.
        info.setRecordMaxTime(400);
        Result result = record(info, -1);

        assertNull(result.error);
        assertNotNull(info.getCloudId());
        assertTrue(info.getExtra().getBoolean("upload_success"));
        byte[] stored = backend.file(info.getCloudId());
        // The stream starts with the nine ASCII characters of "#!SILK_V3".
        assertEquals("#!SILK_V3", new String(stored, 0, 9, StandardCharsets.US_ASCII));
        // The last two bytes must equal END_MARKER, so the closing marker is two bytes long.
        assertArrayEquals(SilkApi.END_MARKER, Arrays.copyOfRange(stored, stored.length - 2, stored.length));
        // each 20 ms frame: its length (640, little-endian), then the frame; all recorded frames arrived
        assertEquals(640, (stored[9] & 0xff) | (stored[10] & 0xff) << 8);
        // After the 9 header bytes and the 2 marker bytes, only whole records of 2 length bytes
        // plus 640 frame bytes may remain. For example, 20 frames give 9 + 20 × 642 + 2 = 12851
        // bytes.
        assertEquals(0, (stored.length - 9 - 2) % 642);
        // Duration is frames times 20 ms: (12851 − 11) / 642 = 20 frames, which is 400 ms.
        assertEquals((stored.length - 9 - 2) / 642 * 20, info.getDuration());
        assertTrue(info.getDuration() > 0);
    }

    @Test
    public void stoppingBeforeTheMinimumTimeReportsTooShort() throws Exception {
        APAudioInfo info = new APAudioInfo();
        info.setRecordMinTime(5000);
        // Stopping after 200 ms is far under the 5000 ms minimum.
        Result result = record(info, 200);

        // The error is kept boxed, so a null would mean the worker finished instead of failing.
        assertEquals(Integer.valueOf(AudioRecordWorker.ERROR_TOO_SHORT), result.error);
        assertNull(info.getCloudId());
    }

    @Test
    public void anUnreachableServerEndsTheRecordingWithANetworkError() throws Exception {
        // Stopping the server first leaves the configured host on a port where nothing listens.
        server.stop();
        APAudioInfo info = new APAudioInfo();
        info.setRecordMinTime(100);
        // Without a stop time, only the failed connection can end this recording.
        Result result = record(info, -1);

        assertEquals(Integer.valueOf(ClientErrorCodes.NETWORK_ERROR), result.error);
        assertNull(info.getCloudId());
    }

    /** Records until the worker ends by itself, or stops it after stopAfter ms. */
    private static Result record(APAudioInfo info, long stopAfter) throws Exception {
        Result result = new Result();
        AudioRecordWorker worker = new AudioRecordWorker(info, new APRequestParam("acl", "user1"), result);
        worker.start();
        if (stopAfter >= 0) {
            Thread.sleep(stopAfter);
            worker.stop();
        }
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /**
     * Either end callback counts the latch down. With a count of one, the first ending releases
     * the waiting test. error stays null when onRecordFinished is the one that fires.
     */
    private static class Result implements APAudioRecordCallback {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * The field is written on the worker's callback thread. Because it is written before
         * countDown, the test thread sees it after await returns.
         */
        Integer error;

        @Override
        public void onRecordStart(APAudioInfo audioInfo) {
        }

        @Override
        public void onRecordFinished(APAudioInfo audioInfo) {
            done.countDown();
        }

        @Override
        public void onRecordError(APAudioInfo audioInfo, int code, String msg) {
            error = code;
            done.countDown();
        }
    }
}
