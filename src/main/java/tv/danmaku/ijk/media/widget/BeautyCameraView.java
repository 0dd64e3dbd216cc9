/*
 * Shows a camera preview through an OpenGL beauty filter and drives recording from the same
 * frames. The camera fills a SurfaceTexture bound to an external GL texture, and each new frame
 * posts message 1 to a dedicated render thread. There, handleFrameAvailable draws the frame
 * through BeautyRenderer to the window surface, and draws it again into RealtimeBeautifyEncoder
 * when realtime beauty is on. Building that GL chain is message 2 and also runs on the render
 * thread, while switchCamera and refreshSurface wait on lock for up to 2000 ms until it reports
 * through surfaceSetupFailed. Message 3 tears the chain down and ends the thread, and the next
 * sendMessage starts a fresh one. Each camera start rebuilds the SessionConfig, CameraRecorder and
 * VideoEncoder from cpuLevel, crf and preset.
 */
package tv.danmaku.ijk.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.alipay.android.phone.falcon.falconlooks.BeautyRenderer;
import com.alipay.android.phone.falcon.falconlooks.Renderer;
import com.alipay.android.phone.falcon.falconlooks.gl.GlTexture;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.ActivityUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.OrientationDetector;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.PrefsHelper;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.VideoConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.VideoPaths;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.beautify.BeautyPerfTracker;
import com.alipay.multimedia.gles.EglCore10;
import com.alipay.multimedia.gles.GlUtil;
import com.alipay.multimedia.gles.WindowSurface10;
import com.alipay.streammedia.encode.RecordVideoResult;

import java.io.File;

import tv.danmaku.ijk.media.encode.CameraRecorder;
import tv.danmaku.ijk.media.encode.RealtimeBeautifyEncoder;
import tv.danmaku.ijk.media.encode.SessionConfig;
import tv.danmaku.ijk.media.encode.VideoEncoder;

@SuppressLint("NewApi")
class BeautyCameraView extends CameraView implements SurfaceTexture.OnFrameAvailableListener, Renderer.RenderOutput {
    /**
     * Input region handed to the renderer; each surface setup resets it to the whole preview (0,
     * 0, width, height), and it is passed again with every frame.
     */
    private Rect previewRect = new Rect();
    /**
     * The render thread and its handler are created lazily by getRenderHandler and cleared
     * together in quitHandlerThread, both under this object's monitor.
     */
    private HandlerThread handlerThread;
    private Handler renderHandler;
    /**
     * EGL context and window surface made current on the render thread; every GL call in
     * beginFrame, endFrame and the renderer depends on them.
     */
    private EglCore10 eglCore;
    private WindowSurface10 windowSurface;
    private Surface surface;
    /**
     * Receives camera frames into glTexture; its frame callback is what drives per-frame drawing.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Rebuilt in handleOnSurfaceTextureAvailable and onCameraStarted and null before either runs,
     * which is why the getters below check it.
     */
    protected SessionConfig config;
    private CameraRecorder recorder;
    private VideoEncoder videoEncoder;
    private GlTexture glTexture;
    private RealtimeBeautifyEncoder realtimeEncoder;
    /**
     * Handshake for message 2: the caller clears surfaceSetupFailed and waits on lock, and
     * handleSetSurfaceTexture sets the flag on failure and notifies.
     */
    private Object lock = new Object();
    private boolean surfaceSetupFailed = false;
    /**
     * Set only by enableRealtimeBeauty and cleared when RealtimeBeautifyEncoder cannot be built;
     * canRecord depends on it.
     */
    private boolean realtimeBeauty = false;
    private boolean beautifyOnRecord = false;
    protected BeautyRenderer beautyRenderer;
    /**
     * Reused every frame for the SurfaceTexture transform, so no array is allocated per frame.
     */
    float[] textureMatrix = new float[16];

    /**
     * Static bridge so RenderHandler, a separate class, can reach the private
     * handleSetSurfaceTexture; the texture argument is only logged there, and setup works from
     * previewTexture.
     */
    static void dispatchSetSurfaceTexture(BeautyCameraView view, SurfaceTexture texture) {
        view.handleSetSurfaceTexture(texture);
    }

    /**
     * cpuLevel, crf and preset are kept here and copied into every SessionConfig built later.
     */
    public BeautyCameraView(Context context, int level, String crf, String preset) {
        super(context);
        this.cpuLevel = level;
        this.crf = crf;
        this.preset = preset;
    }

    /**
     * A negative level turns beauty off; the same value is fed to updateProgress on each frame and
     * keys the performance tracker.
     */
    public void setBeautyLevel(int value) {
        this.beautyLevel = value;
        if (this.beautyRenderer != null) {
            this.beautyRenderer.setBeautyOn(this.beautyLevel >= 0);
        }
    }

    /**
     * Runs once the preview texture exists: it readies the camera (deferred or directly), then
     * builds config, recorder and encoder and starts preview. Any failure ends in cleanupOnError
     * or onEncoderError and returns before preview starts.
     */
    @Override
    protected final void handleOnSurfaceTextureAvailable() {
        Logger.debug("CameraView", "handleOnSurfaceTextureAvailable", new Object[0]);
        // Starts the render thread early so later messages find a looper.
        getRenderHandler();
        // The re-check inside setupLock keeps this thread from waiting forever when the state
        // changed, and was notified, between the first check and taking the lock.
        if (this.deferredMode) {
            if (this.setupState == 0) {
                synchronized (this.setupLock) {
                    if (this.setupState == 0) {
                        try {
                            this.setupLock.wait();
                        } catch (InterruptedException e) {
                            Logger.error("CameraView", "InterruptedException:" + e.getMessage(), new Object[0]);
                        }
                    }
                }
            }
            // State 1 aborts; any other state continues, and the deferred start is posted to the
            // UI thread only when the parent is a SightCameraViewImpl.
            if (this.setupState == 1) {
                cleanupOnError();
                return;
            } else if (getParent() instanceof SightCameraViewImpl) {
                post(new DeferredStartRunnable(this));
            }
        } else {
            // Outside deferred mode the camera is opened here; an exception cleans up and stops
            // before any recorder is built.
            try {
                onRelayout(true);
            } catch (Exception e) {
                Logger.debugWithThrowable("CameraView", "handleOnSurfaceTextureAvailable", e, new Object[0]);
                cleanupOnError();
                return;
            }
        }
        if (!this.surfaceReadyReported) {
            PrefsHelper.get("video_rec_").putLong("camera_surface_ready", System.nanoTime());
        }
        Logger.debug("CameraView", "Camera Time get surfaceTexture and init camera cost=" + (System.currentTimeMillis() - this.initTime), new Object[0]);
        this.config = createSessionConfig();
        this.config.cpu_level = this.cpuLevel;
        this.config.crf = this.crf;
        this.config.preset = this.preset;
        // The new recorder gets this view, camera, facing and rotation; an existing realtime
        // encoder is repointed at it so encoded frames reach the current recorder.
        this.recorder = createRecorder(this.camera, this.config, this, this.cameraFacing, this.rotation);
        this.recorder.setRealtimeBeauty(this.realtimeBeauty);
        this.recorder.setBeautifyOnRecord(this.beautifyOnRecord);
        if (this.realtimeEncoder != null) {
            this.realtimeEncoder.setRecorder(this.recorder);
        }
        try {
            // If the encoder cannot be built, the sequence stops, so preview never starts without
            // one.
            this.videoEncoder = new VideoEncoder(this.config);
            this.videoEncoder.setCallback(this.callback);
            this.videoEncoder.setOwner(this);
            this.videoEncoder.setMute(this.muted);
        } catch (Exception e) {
            onEncoderError();
            return;
        }
        // When VideoConfig asks for it, preview starts 150 ms later on the main looper instead of
        // immediately.
        if (VideoConfig.shouldDelayPreview()) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedSetupRunnable(this), 150L);
        } else {
            startPreview();
        }
    }

    /**
     * Flips cameraFacing between 0 and 1 and reopens the camera. The switching flag drops
     * re-entrant calls, and those return null.
     */
    @Override
    public Camera switchCamera() {
        if (this.switching) {
            Logger.debug("CameraView", this + " switchCamera isSwitching return", new Object[0]);
            return null;
        }
        this.switching = true;
        // A running recording is paused rather than stopped, so the same recorder continues with
        // the new camera after setup.
        boolean needResume = this.recorder.isRecording();
        Logger.debug("CameraView", this + " switchCamera needResume " + needResume, new Object[0]);
        if (needResume) {
            this.recorder.setRunning(false);
        }
        // The old camera is closed before the facing flips, and onRelayout(true) then opens the
        // other one.
        closeCamera();
        if (this.cameraFacing == 0) {
            this.cameraFacing = 1;
        } else {
            this.cameraFacing = 0;
        }
        try {
            onRelayout(true);
        } catch (Exception e) {
            Logger.debugWithThrowable("CameraView", "switchCamera", e, new Object[0]);
            this.switching = false;
            cleanupOnError();
            return null;
        }
        boolean setupFailed;
        // If the render thread is not alive, sendMessage returns false and nothing waits; a 2000
        // ms timeout leaves surfaceSetupFailed false, so the switch carries on.
        synchronized (this.lock) {
            this.surfaceSetupFailed = false;
            if (sendMessage(2)) {
                try {
                    this.lock.wait(2000);
                } catch (InterruptedException e) {
                    Logger.error("CameraView", "InterruptedException:" + e.getMessage(), new Object[0]);
                }
            }
            setupFailed = this.surfaceSetupFailed;
        }
        Logger.debug("CameraView", "MSG_SET_SURFACE_TEXTURE process done", new Object[0]);
        if (setupFailed) {
            this.switching = false;
            cleanupOnError();
            return null;
        }
        // When paused, the existing recorder takes the new camera and resumes; otherwise
        // onCameraStarted builds a new recorder and encoder.
        if (needResume) {
            this.recorder.setCamera(this.camera, this.cameraFacing);
            this.recorder.setRunning(true);
        } else {
            onCameraStarted();
        }
        this.recorder.setCameraFacing(this.cameraFacing);
        this.switching = false;
        return this.camera;
    }

    /**
     * Closes and reopens the camera, rebuilding the GL surface only when shouldRefresh accepts
     * type; returns null when reopening throws.
     */
    @Override
    public final Camera reopenCamera(int type) {
        closeCamera();
        try {
            onRelayout(true);
        } catch (Exception e) {
            Logger.debugWithThrowable("CameraView", "reopenCamera", e, new Object[0]);
            cleanupOnError();
            return null;
        }
        if (shouldRefresh(type)) {
            refreshSurface();
        }
        return this.camera;
    }

    /**
     * Rebuilds the GL chain on the render thread and waits for it, then recreates recorder and
     * encoder; a reported failure cleans up instead.
     */
    @Override
    protected final void refreshSurface() {
        boolean setupFailed;
        synchronized (this.lock) {
            this.surfaceSetupFailed = false;
            if (sendMessage(2)) {
                try {
                    this.lock.wait(2000);
                } catch (InterruptedException e) {
                    Logger.error("CameraView", "InterruptedException:" + e.getMessage(), new Object[0]);
                }
            }
            setupFailed = this.surfaceSetupFailed;
        }
        Logger.debug("CameraView", "MSG_SET_SURFACE_TEXTURE process done", new Object[0]);
        if (setupFailed) {
            cleanupOnError();
            return;
        }
        onCameraStarted();
        this.recorder.setCameraFacing(this.cameraFacing);
    }

    /**
     * Reposts surface setup without waiting for it to finish.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        Logger.debug("CameraView", this + "###onSurfaceTextureSizeChanged w:" + width + ", h:" + height, new Object[0]);
        sendMessage(2);
    }

    /**
     * Stops recording, closes the camera and asks the render thread to quit before the texture
     * goes away.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Logger.debug("CameraView", this + "###onSurfaceTextureDestroyed", new Object[0]);
        stopRecord(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.debug("CameraView", "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus, new Object[0]);
    }

    /**
     * Detaching stops and releases the same way texture destruction does, then calls releaseAll.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("CameraView", "onDetachedFromWindow", new Object[0]);
        stopRecord(true);
        releaseAll();
    }

    /**
     * Recording needs both a ready preview and a working realtime beauty encoder.
     */
    @Override
    public final boolean canRecord() {
        return isPreviewReady() && this.realtimeBeauty;
    }

    /**
     * Returns 0 without restarting when the recorder is already recording; otherwise it returns
     * the recorder's start code, passing nonzero codes to onError. The recording flag is set even
     * before these checks.
     */
    @Override
    public final int startRecord() {
        this.recording = true;
        if (isRecording()) {
            return 0;
        }
        // With preview ready, the timestamps are reset, and the first call also fixes
        // firstTimestamp, which every later reportEvent uses.
        if (isPreviewReady()) {
            this.recordStartTime = System.currentTimeMillis();
            if (this.firstTimestamp == 0) {
                this.firstTimestamp = this.recordStartTime;
            }
            this.recordSegment = 0;
            Logger.debug("CameraView", "startRecord audioCurTimeStamp " + this.audioTimestamp + ";videoCurTimeStamp=" + this.videoTimestamp, new Object[0]);
            this.config.audioStartTime = 0;
            this.config.videoStartTime = 0;
        } else {
            // Without a ready preview, output goes to a fixed temp file in the record directory,
            // and any existing file there is deleted first. Rotation comes from the orientation
            // detector unless the options say to ignore it.
            this.config.audioStartTime = 0;
            this.config.videoStartTime = 0;
            if (!this.options.mIgnoreOrientation) {
                this.config.rotate = OrientationDetector.getInstance(getContext()).getOrientation();
            }
            String recordPath = VideoPaths.recordDir;
            File recordFile;
            try {
                recordFile = createTempFile(recordPath);
            } catch (Exception e) {
                Logger.error("CameraView", e.getMessage(), new Object[0]);
                cleanupOnError();
                return -1;
            }
            this.config.vPublishUrl = recordFile.getAbsolutePath();
            if (recordFile.exists()) {
                recordFile.delete();
            }
        }
        // The video encoder starts only after the recorder has returned 0.
        int ret = this.recorder.start();
        reportEvent(ret, System.currentTimeMillis() - this.recordStartTime, "re", "re_s", this.firstTimestamp, null);
        if (ret != 0) {
            onError(ret);
        } else {
            this.videoEncoder.start();
        }
        return ret;
    }

    /**
     * The name is fixed, so each recording reuses and overwrites the same path; subclasses may
     * override it.
     */
    protected File createTempFile(String recordPath) {
        return new File(recordPath, "tmp.mp4");
    }

    private boolean isRecording() {
        if (this.recorder != null) {
            return this.recorder.isRecording();
        }
        return false;
    }

    /**
     * Stops the encoder, then the recorder. With release true it also closes the camera, posts
     * message 3 to end the render thread and reports the end of a recording once, since recording
     * is then cleared.
     */
    @Override
    public final void stopRecord(boolean release) {
        if (this.videoEncoder != null) {
            this.videoEncoder.stop();
        }
        if (this.recorder != null) {
            RecordVideoResult result = this.recorder.stop();
            Logger.debug("CameraView", "stopRecord " + result + ";release=" + release, new Object[0]);
        }
        if (release) {
            closeCamera();
            if (this.renderHandler != null) {
                sendMessage(3);
            }
            if (this.recording) {
                this.recording = false;
                reportEvent(this.recordingId, System.currentTimeMillis() - this.recordStartTime, "re", "re_e", this.firstTimestamp, null);
            }
        }
    }

    /**
     * Rebuilds config, recorder and encoder for the current camera; the old encoder is stopped
     * first so it is not left running.
     */
    @Override
    public void onCameraStarted() {
        Logger.info("CameraView", "setup", new Object[0]);
        this.config = createSessionConfig();
        this.config.cpu_level = this.cpuLevel;
        this.config.crf = this.crf;
        this.config.preset = this.preset;
        this.recorder = createRecorder(this.camera, this.config, this, this.cameraFacing, this.rotation);
        this.recorder.setRealtimeBeauty(this.realtimeBeauty);
        this.recorder.setBeautifyOnRecord(this.beautifyOnRecord);
        if (this.realtimeEncoder != null) {
            this.realtimeEncoder.setRecorder(this.recorder);
        }
        try {
            if (this.videoEncoder != null) {
                this.videoEncoder.stop();
            }
            this.videoEncoder = new VideoEncoder(this.config);
            this.videoEncoder.setCallback(this.callback);
            this.videoEncoder.setOwner(this);
            this.videoEncoder.setMute(this.muted);
        } catch (Exception e) {
            onEncoderError();
            return;
        }
        Logger.info("CameraView", "setup end", new Object[0]);
    }

    /**
     * Hook that lets subclasses supply another CameraRecorder.
     */
    protected CameraRecorder createRecorder(Camera camera, SessionConfig sessionConfig, CameraView cameraView, int cameraFacing, int rotation) {
        return new CameraRecorder(camera, sessionConfig, cameraView, cameraFacing, rotation);
    }

    /**
     * Toggles rather than sets: each call flips muted and passes it to the current encoder.
     */
    @Override
    protected final void setMute() {
        this.muted = !this.muted;
        Logger.debug("CameraView", "setMute mMute=" + this.muted, new Object[0]);
        if (this.videoEncoder != null) {
            this.videoEncoder.setMute(this.muted);
        }
    }

    /**
     * Also writes the URL into the current config, if one exists; a config built later by
     * createSessionConfig does not carry it.
     */
    @Override
    protected final void setPublishUrl(String channelId, String publishUrl) {
        super.setPublishUrl(channelId, publishUrl);
        if (this.config != null) {
            this.config.vPublishUrl = publishUrl;
        }
    }

    public final void enableRealtimeBeauty() {
        this.realtimeBeauty = true;
    }

    public final void enableBeautifyOnRecord() {
        this.beautifyOnRecord = true;
    }

    /**
     * Null until a session config exists.
     */
    @Override
    public String getOutputPath() {
        if (this.config != null) {
            return this.config.vPublishUrl;
        }
        return null;
    }

    @Override
    public String getOutputId() {
        if (this.config != null) {
            return this.config.getId();
        }
        return null;
    }

    /**
     * Runs on the render thread. It wraps previewTexture in a Surface for the EGL window, falls
     * back to passing the SurfaceTexture directly if that fails, then makes the window current so
     * GL calls on this thread draw to the view.
     */
    private void initEgl() {
        this.eglCore = new EglCore10();
        this.surface = new Surface(this.previewTexture);
        try {
            this.windowSurface = new WindowSurface10(this.eglCore, this.surface, true);
        } catch (Exception e) {
            Logger.error("CameraView", "Surface not support, try SurfaceTexture.", new Object[0]);
            this.windowSurface = new WindowSurface10(this.eglCore, this.previewTexture);
        }
        this.windowSurface.makeCurrent();
    }

    /**
     * Releases in dependency order: the encoder and camera texture first, then renderer and GL
     * texture, and the EGL window and core last, so GL objects go while their context still
     * exists.
     */
    public final void releaseResources() {
        if (this.realtimeEncoder != null) {
            this.realtimeEncoder.release();
            this.realtimeEncoder = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.beautyRenderer != null) {
            this.beautyRenderer.unrealize();
        }
        if (this.glTexture != null) {
            this.glTexture.release();
        }
        if (this.windowSurface != null) {
            this.windowSurface.release();
            this.windowSurface = null;
        }
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
    }

    /**
     * Called when the camera delivers a frame; it only posts message 1 so drawing happens on the
     * render thread, which holds the EGL context.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        sendMessage(1);
    }

    /**
     * Renderer output callback: binds framebuffer 0 (the window surface), clears it to transparent
     * black and sizes the viewport to the preview.
     */
    @Override
    public void beginFrame() {
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        GLES20.glViewport(0, 0, this.previewSize.width, this.previewSize.height);
    }

    /**
     * Presents the drawn frame on the view.
     */
    @Override
    public void endFrame() {
        this.windowSurface.swapBuffers();
    }

    protected void handleUnexpectedMessage(Message inputMessage) {
        throw new RuntimeException("Unexpected msg what=" + inputMessage.what);
    }

    /**
     * Queries the camera through reflection; if the method is missing or the call fails, enable
     * stays true, so the caller stops preview anyway.
     */
    private static boolean isPreviewRunning(Camera camera) {
        boolean enable = true;
        try {
            enable = ((Boolean) camera.getClass().getDeclaredMethod("previewEnabled", new Class[0]).invoke(camera, new Object[0])).booleanValue();
        } catch (Exception e) {
            Logger.debugWithThrowable("CameraView", "previewEnabled exception:" + e.getMessage(), e, new Object[0]);
        }
        Logger.debug("CameraView", "previewRunning enable: " + enable, new Object[0]);
        return enable;
    }

    /**
     * Runs on the render thread and rebuilds the whole GL chain from scratch; because
     * releaseResources nulls windowSurface, initEgl runs every time. A running preview is stopped
     * and pointed at a new SurfaceTexture on a fresh external texture, whose frame callback drives
     * handleFrameAvailable.
     */
    private void handleSetSurfaceTexture(SurfaceTexture st) {
        Logger.debug("CameraView", "handleSetSurfaceTexture " + st, new Object[0]);
        releaseResources();
        installExceptionHandler();
        try {
            // The buffer takes the preview size; if previewSize cannot be read, the view's own
            // width and height are used.
            this.previewTexture.setDefaultBufferSize(this.previewSize.width, this.previewSize.height);
        } catch (Exception e) {
            Logger.error("CameraView", "handleSetSurfaceTexture, getParameters exception:" + e.getMessage(), new Object[0]);
            this.previewTexture.setDefaultBufferSize(getWidth(), getHeight());
        }
        // Waiters in switchCamera/refreshSurface are woken on every path
        try {
            if (this.windowSurface == null) {
                initEgl();
            }
            this.glTexture = new GlTexture(36197, 0, 0);
            this.surfaceTexture = new SurfaceTexture(this.glTexture.getID());
            this.surfaceTexture.setOnFrameAvailableListener(this);
            // Preview is stopped before its texture is changed.
            if (isPreviewRunning(this.camera)) {
                Logger.debug("CameraView", "preview is running, stop it.", new Object[0]);
                this.camera.stopPreview();
            }
            this.camera.setPreviewTexture(this.surfaceTexture);
            // A failing RealtimeBeautifyEncoder turns realtime beauty off for this view and its
            // recorder, so canRecord then returns false, but the preview still comes up.
            if (this.realtimeBeauty) {
                try {
                    this.realtimeEncoder = new RealtimeBeautifyEncoder(getContext(), this.previewSize, this.recorder, this.config);
                } catch (Throwable e) {
                    Logger.error("CameraView", "RealtimeBeautifyEncoder construct error!", new Object[0]);
                    this.realtimeBeauty = false;
                    if (this.recorder != null) {
                        this.recorder.setRealtimeBeauty(this.realtimeBeauty);
                        this.recorder.setBeautifyOnRecord(this.beautifyOnRecord);
                    }
                }
            }
            this.previewRect = new Rect(0, 0, this.previewSize.width, this.previewSize.height);
            this.beautyRenderer = createBeautyRenderer();
            onRendererCreated(this.beautyRenderer);
            // Mode 0 with the basic beauty config, 1 otherwise.
            this.beautyRenderer.realize(VideoConfig.getBeautyConfig().isBasicMode() ? 0 : 1);
            this.beautyRenderer.setInputTexture(this.glTexture.getID());
            this.beautyRenderer.setInputSize(this.previewSize.width, this.previewSize.height, this.previewRect);
            this.beautyRenderer.setRenderOutput(this);
            this.beautyRenderer.setBeautyOn(this.beautyLevel >= 0);
            onPreviewStarted();
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
        } catch (Exception e) {
            // An Exception marks failure for the waiter; any other Throwable still wakes it and
            // then propagates.
            Logger.error("CameraView", "handleSetSurfaceTexture exp:" + e.getMessage(), new Object[0]);
            synchronized (this.lock) {
                this.surfaceSetupFailed = true;
                this.lock.notifyAll();
            }
        } catch (Throwable th) {
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
            throw th;
        }
    }

    protected void onRendererCreated(BeautyRenderer renderer) {
    }

    protected BeautyRenderer createBeautyRenderer() {
        return new BeautyRenderer(getContext().getAssets(), null);
    }

    /**
     * Runs on the render thread for each frame. It draws once to the screen and, with realtime
     * beauty, again into the encoder. The output is set back to this view at the start of each
     * frame because the previous frame may have left it on the encoder.
     */
    final void handleFrameAvailable() {
        try {
            // Latches the newest camera frame into glTexture; this must come before reading the
            // transform, which belongs to that frame.
            this.surfaceTexture.updateTexImage();
            this.beautyRenderer.setInputSize(this.previewSize.width, this.previewSize.height, this.previewRect);
            this.surfaceTexture.getTransformMatrix(this.textureMatrix);
            this.beautyRenderer.setInputTransform(this.textureMatrix);
            this.beautyRenderer.updateProgress(this.beautyLevel);
            this.beautyRenderer.setRenderOutput(this);
            // The tracker is keyed by (beauty on 1 or 0, mode 1 basic or 2 full, level); for
            // example, level 3 in full mode uses (1, 2, 3) for start, stop and the cost check.
            BeautyPerfTracker.of(this.beautyLevel >= 0 ? 1 : 0, VideoConfig.getBeautyConfig().isBasicMode() ? 1 : 2, this.beautyLevel).start();
            drawBeauty();
            BeautyPerfTracker.of(this.beautyLevel >= 0 ? 1 : 0, VideoConfig.getBeautyConfig().isBasicMode() ? 1 : 2, this.beautyLevel).stop();
            // The same key, written with the condition inverted; a cost of 10000 or more drops the
            // renderer to beauty level 0.
            if (BeautyPerfTracker.of(this.beautyLevel >= 0 ? 1 : 0, !VideoConfig.getBeautyConfig().isBasicMode() ? 2 : 1, this.beautyLevel).getCost() >= 10000) {
                this.beautyRenderer.setBeautyLeval(0);
            }
            if (this.realtimeBeauty) {
                this.beautyRenderer.setRenderOutput(this.realtimeEncoder);
                this.realtimeEncoder.setTransformMatrix(this.textureMatrix);
                drawBeautyWithRotation();
            }
        } catch (Exception e) {
            // A per-frame error is logged and that frame skipped; the render thread keeps running.
            Logger.debugWithThrowable("CameraView", "SightCameraBeautyView handleFrameAvailable exp:", e, new Object[0]);
        }
    }

    protected void drawBeauty() {
        this.beautyRenderer.draw();
    }

    /**
     * Portrait uses the identity matrix. In landscape the angle is 90 when the orientation is 90
     * and 270 otherwise, swapped when the activity is reversed and cameraFacing is 1: orientation
     * 270 gives 270 normally but 90 in that case.
     */
    protected void drawBeautyWithRotation() {
        float[] rotateMat = GlUtil.IDENTITY_MATRIX;
        if (this.config.isLandscape()) {
            int recordOrientation = OrientationDetector.getInstance(getContext()).getOrientation();
            int degree;
            if (recordOrientation == 90) {
                degree = 90;
            } else {
                degree = 270;
            }
            if (ActivityUtils.isReversed((Activity) getContext()) && this.cameraFacing == 1) {
                degree = recordOrientation == 90 ? 270 : 90;
            }
            rotateMat = GlUtil.getRotateMatrix(degree);
        }
        this.beautyRenderer.draw2(rotateMat);
    }

    /**
     * Runs on the render thread through message 3, so GL objects are released on the thread that
     * owns the context before the looper stops. The fields are cleared under this monitor so
     * sendMessage and getRenderHandler see a consistent state, and the next message starts a new
     * thread.
     */
    final void quitHandlerThread() {
        releaseResources();
        synchronized (this) {
            this.handlerThread.getLooper().quit();
            this.handlerThread = null;
            this.renderHandler = null;
        }
    }

    /**
     * Returns false instead of posting when the thread is gone or dead. Because getRenderHandler
     * runs first, a call after quitHandlerThread creates a new render thread.
     */
    private synchronized boolean sendMessage(int what) {
        getRenderHandler();
        if (this.renderHandler == null || this.handlerThread == null || !this.handlerThread.isAlive() || this.renderHandler.getLooper() == null) {
            return false;
        }
        return this.renderHandler.sendEmptyMessage(what);
    }

    /**
     * Installed on the thread running surface setup, which is the render thread.
     */
    private void installExceptionHandler() {
        Thread.currentThread().setUncaughtExceptionHandler(new ExceptionHandler(this));
    }

    /**
     * Lazily starts the render thread; both RenderHandler arguments are this view.
     */
    protected final synchronized Handler getRenderHandler() {
        if (this.renderHandler == null) {
            this.handlerThread = new HandlerThread("BeautyRenderer");
            this.handlerThread.start();
            this.renderHandler = new RenderHandler(this, this, this.handlerThread.getLooper());
        }
        return this.renderHandler;
    }

    /**
     * Builds a new config for the current record type, switched to landscape when the options ask
     * for it; nothing from the previous config is carried over.
     */
    private SessionConfig createSessionConfig() {
        SessionConfig sessionConfig = SessionConfig.create(getRecordType());
        if (this.options.mLandscapeVideo) {
            sessionConfig.setLandscape();
        }
        return sessionConfig;
    }
}
