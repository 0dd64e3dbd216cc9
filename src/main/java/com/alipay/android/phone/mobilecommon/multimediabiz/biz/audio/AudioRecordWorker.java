/*
 * Records 16 kHz audio, silk-encodes each frame and streams it to the server while recording
 * continues. start opens a pipe, launches the upload thread on its read end, schedules the min,
 * max and check timers, and starts run on a recording thread. run reads, encodes and hands frames
 * to SilkSyncContext until state leaves STATE_RECORDING, then calls finish with an error flag.
 * Timers and callers end recording through stop. deliver makes sure only the first of finishRecord
 * and notifyError reaches the callback.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadState;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.device.Microphone;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.silk.SilkApi;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.MediaClient;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.MediaApiConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req.StreamUpReq;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.resp.ClientResponse;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.Timer;

/**
 * 录音并边录边传：麦克风的PCM帧经silk编码后写入上传流，服务端收到完整语音后返回云端id。
 * 录音时长不足最短时间时报错，到最长时间自动停止。
 */
public class AudioRecordWorker implements Runnable {
    static final Logger logger = Logger.getLogger("AudioRecordWorker");

    /**
     * Lifecycle: INIT to PREPARED to RECORDING in start, STOPPED in stop or release, and RELEASED
     * once a result is delivered.
     */
    static final int STATE_INIT = 0;
    static final int STATE_PREPARED = 1;
    static final int STATE_RECORDING = 2;
    static final int STATE_STOPPED = 3;
    static final int STATE_RELEASED = 4;

    /** 录音出错 */
    public static final int ERROR_RECORD = 100;
    /** 录音时间太短 */
    public static final int ERROR_TOO_SHORT = 101;

    private static final int SAMPLE_RATE = 16000;
    // 每帧20ms
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 50;
    /**
     * The check task first runs one period after start, then every 1000 ms.
     */
    private static final int CHECK_PERIOD = 1000;

    /**
     * Volatile because the recording loop, the timer thread and callers read and write it.
     */
    volatile int state = STATE_INIT;
    // 0为正常，否则为录音的错误
    volatile int recordState;
    // 已写入上传流的语音数据长度
    volatile long syncLen;
    // 已编码的语音数据长度
    volatile long localLen;
    // 已录的PCM采样数，时长按它计算
    volatile long recordedSamples;
    final APAudioInfo audioInfo;
    volatile OutputStream outputStream;
    volatile APAudioUploadState uploadState;
    /**
     * Created in start; its finish writes the elapsed milliseconds into the audio extras.
     */
    RecordSession recordSession;

    private final APAudioRecordCallback callback;
    private final AudioUploadTaskState uploadTaskState = new AudioUploadTaskState();
    private final Microphone microphone = new Microphone(SAMPLE_RATE);
    private final SilkApi encoder = new SilkApi(SAMPLE_RATE);
    private SilkSyncContext syncContext;
    private StreamUpReq upReq;
    private Timer timer;
    /**
     * Set by the min-time timer; stop reports ERROR_TOO_SHORT while it is false.
     */
    private volatile boolean minTimeReached;
    private long lastCheckLen;
    /**
     * Guarded by the lock that deliver takes.
     */
    private boolean notified;

    public AudioRecordWorker(APAudioInfo audioInfo, APRequestParam requestParam, APAudioRecordCallback callback) {
        this.audioInfo = audioInfo;
        this.callback = callback;
        uploadTaskState.setRequestParam(requestParam);
    }

    public final synchronized void start() {
        // A worker starts only once; a repeat call or a call after stop does nothing.
        if (state != STATE_INIT) {
            return;
        }
        try {
            // 64 KB pipe: the recording side writes into outputStream while the upload thread
            // reads from in.
            PipedInputStream in = new PipedInputStream(64 * 1024);
            outputStream = new PipedOutputStream(in);
            upReq = new StreamUpReq(in, "audio_" + System.currentTimeMillis() + ".silk", null, -1);
        } catch (IOException e) {
            logger.error(e, "open upload stream error");
            notifyError(ERROR_RECORD, "open upload stream error");
            return;
        }
        uploadTaskState.setState(0);
        state = STATE_PREPARED;
        syncContext = new SilkSyncContext(this);
        // The upload starts before recording so it can consume frames as they are written.
        startUpload(new WorkerUploadListener(this, hasNetwork()));
        recordSession = new RecordSession(audioInfo);
        timer = new Timer("audio-record-timer");
        timer.schedule(new MinRecordTimeTask(this), audioInfo.getRecordMinTime());
        timer.schedule(new MaxRecordTimeTask(this), audioInfo.getRecordMaxTime());
        // Max time calls stop, min time only sets a flag, and the periodic check watches for
        // stalled input.
        timer.schedule(new RecordCheckTask(this), CHECK_PERIOD, CHECK_PERIOD);
        state = STATE_RECORDING;
        callback.onRecordStart(audioInfo);
        new Thread(this, "audio-record").start();
    }

    /**
     * 停止录音，已录的语音写完后结束上传
     */
    public final synchronized void stop() {
        if (state != STATE_RECORDING) {
            return;
        }
        state = STATE_STOPPED;
        // Cancelling the timer drops the pending min and max tasks as well as the periodic check.
        timer.cancel();
        if (!minTimeReached) {
            recordState = ERROR_TOO_SHORT;
            // A too-short recording cancels an active upload so no partial voice is stored.
            if (uploadTaskState.isUploading()) {
                upReq.cancel();
            }
            notifyError(ERROR_TOO_SHORT, "record time too short");
        }
    }

    @Override
    public void run() {
        short[] pcm = new short[FRAME_SAMPLES];
        byte[] frame = new byte[FRAME_SAMPLES * 2];
        microphone.start();
        // The loop also ends when stop or release changes state from another thread.
        while (state == STATE_RECORDING) {
            int read = microphone.read(pcm, FRAME_SAMPLES);
            if (read <= 0) {
                // 检查任务发现没有新数据时停止录音
                recordState = read;
                break;
            }
            // localLen counts encoded bytes and recordedSamples counts PCM samples, so 48000
            // samples give 48000 * 1000 / 16000 = 3000 ms.
            int len = encoder.encode(pcm, read, frame);
            localLen += len;
            recordedSamples += read;
            // A copy is passed because frame is reused next iteration while the writer thread may
            // still hold it.
            syncContext.sync(len, Arrays.copyOf(frame, len));
        }
        microphone.stop();
        // The final duration comes from samples, not wall time.
        audioInfo.setDuration((int) (recordedSamples * 1000 / SAMPLE_RATE));
        // Any non-zero recordState, whether too short, a stall or a negative read, makes this an
        // error finish.
        syncContext.finish(recordState != 0);
    }

    /**
     * ACL and user id come from the request parameters when they are present.
     */
    private void startUpload(final AudioCallback listener) {
        MediaApiConfig config = new MediaApiConfig();
        APRequestParam param = uploadTaskState.getRequestParam();
        if (param != null) {
            config.setAccessControl(param.getACL());
            config.setUserId(param.getUID());
        }
        final MediaClient client = config.createClient();
        uploadTaskState.setState(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks reading the pipe until the write end is closed, then returns the server
                // result.
                ClientResponse rsp = client.upload(upReq);
                if (rsp.isSuccess()) {
                    uploadTaskState.setState(3);
                    audioInfo.setCloudId(rsp.getFileId());
                    listener.accept(audioInfo);
                } else {
                    uploadTaskState.setState(4);
                    listener.onAudioResult(audioInfo, rsp);
                }
            }
        }, "audio-upload").start();
    }

    final void onMaxRecordTimeReached() {
        logger.debug("max record time reached, " + audioInfo);
        stop();
    }

    final void onMinRecordTimeReached() {
        minTimeReached = true;
    }

    /**
     * 定时检查：麦克风没有新数据时按录音错误停止，否则更新时长
     */
    final void checkRecord() {
        if (state != STATE_RECORDING) {
            return;
        }
        // No new encoded bytes in a full period counts as a microphone stall.
        if (localLen == lastCheckLen) {
            logger.debug("no audio data since last check, stop");
            recordState = ERROR_RECORD;
            stop();
            return;
        }
        lastCheckLen = localLen;
        // Between checks the duration is refreshed so callers see progress.
        audioInfo.setDuration((int) (recordedSamples * 1000 / SAMPLE_RATE));
    }

    /**
     * 关闭上传流，服务端收到完整语音后返回结果
     */
    final void closeUploadTask() {
        OutputStream out = outputStream;
        // Cleared before closing so a second call closes nothing.
        outputStream = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                logger.error(e, "close upload stream error");
            }
        }
    }

    /**
     * 释放录音：停止录音循环和定时检查
     */
    final synchronized void release() {
        // Stops the recording loop without the too-short check in stop.
        if (state == STATE_RECORDING) {
            state = STATE_STOPPED;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    final void finishRecord() {
        // A result already delivered, such as an earlier error, suppresses this finish.
        if (!deliver()) {
            return;
        }
        state = STATE_RELEASED;
        callback.onRecordFinished(audioInfo);
    }

    final void notifyError(int code, String msg) {
        logger.debug("notifyError code: " + code + ", msg: " + msg);
        if (!deliver()) {
            return;
        }
        state = STATE_RELEASED;
        callback.onRecordError(audioInfo, code, msg);
    }

    final void onUploadError() {
        // Marks the upload failed and stops recording and the timers.
        uploadState = new APAudioUploadState(1);
        release();
    }

    // 结果只通知一次：完成或第一个错误
    private synchronized boolean deliver() {
        // Only the first caller gets true; later results are dropped.
        if (notified) {
            return false;
        }
        notified = true;
        return true;
    }

    /**
     * True only when an active network exists and is connected.
     */
    static boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 一次录音会话：从开始录音到语音上传完成
     */
    static final class RecordSession {
        private final APAudioInfo audioInfo;
        private final long startNanos = System.nanoTime();

        RecordSession(APAudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        void finish() {
            // Nanoseconds are divided by 1000000 for milliseconds: 2500000000 ns gives 2500.
            audioInfo.getExtra().putLong("record_session_time", (System.nanoTime() - startNanos) / 1000000);
        }
    }
}
