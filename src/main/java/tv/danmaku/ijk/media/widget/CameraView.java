package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.WindowManager;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoRecordRsp;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the recording camera views: a TextureView showing the camera preview. The camera is
 * opened on the camera thread when the view is made (CameraInitRunnable: initState 0 pending, 1
 * failed, 2 opened; waiters on initLock). In deferred mode the host has the camera set up on that
 * thread too (setupState, setupLock). Taps focus the camera, a recording that fails is tried once
 * more on the camera opened again, and record events go to the listener through
 * CameraRecordListener (callback) and to the monitor log.
 */
public abstract class CameraView extends TextureView implements TextureView.SurfaceTextureListener {
    static final int ERROR_CAMERA = 100;
    static final int ERROR_ENCODER = 101;
    /** Why the camera is opened again: to show the preview again, or to retry a recording. */
    static final int REOPEN_RESUME = 0;
    static final int REOPEN_RETRY = 1;
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static final long FOCUS_RESET_DELAY = 3000L;

    protected int cpuLevel;
    protected String crf;
    protected String preset;
    protected int beautyLevel;
    protected int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected int rotation;
    protected boolean muted;
    protected boolean switching;
    protected boolean recording;
    protected boolean deferredMode;
    protected boolean surfaceReadyReported;
    protected int recordSegment;
    protected int recordingId;
    protected long initTime;
    protected long recordStartTime;
    protected long firstTimestamp;
    protected long audioTimestamp;
    protected long videoTimestamp;
    long reportStartTime;
    long preparedTime;
    int recordErrorCode;
    protected volatile Camera camera;
    protected SurfaceTexture previewTexture;
    protected Camera.Size previewSize;
    protected SightCameraView.OnRecordListener callback;
    protected CameraOptions options = new CameraOptions();
    /** The widget the camera is shown in (set by SightCameraViewImpl). */
    protected SightCameraView cameraView;
    final Object initLock = new Object();
    volatile int initState;
    protected final Object setupLock = new Object();
    protected volatile int setupState;
    final AtomicBoolean isRetrying = new AtomicBoolean(false);
    final Handler cameraHandler;
    final Handler cameraThreadHandler;
    private int cameraId;
    private volatile boolean previewReady;

    public CameraView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        this.callback = new CameraRecordListener(this, null);
        this.cameraHandler = new CameraViewHandler(this);
        HandlerThread cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        this.cameraThreadHandler = new CameraViewHandler2(this, this, cameraThread.getLooper());
        this.initTime = System.currentTimeMillis();
        this.cameraThreadHandler.post(new CameraInitRunnable(this));
    }

    protected abstract void handleOnSurfaceTextureAvailable();

    /** Turns the camera to the other side (front or back); null when that fails. */
    public abstract Camera switchCamera();

    /** Closes the camera and opens it again; null when that fails. */
    public abstract Camera reopenCamera(int type);

    /** Binds the camera to this view's surface and makes the recorder for it. */
    protected abstract void refreshSurface();

    public abstract void onCameraStarted();

    public abstract boolean canRecord();

    public abstract int startRecord();

    public abstract void stopRecord(boolean release);

    protected abstract void setMute();

    public abstract String getOutputPath();

    public abstract String getOutputId();

    protected void setPublishUrl(String channelId, String publishUrl) {
        Logger.debug("CameraView", "setPublishUrl channelId: " + channelId + ", url: " + publishUrl);
    }

    public void setOnRecordListener(SightCameraView.OnRecordListener listener) {
        this.callback = new CameraRecordListener(this, listener);
    }

    protected int getRecordType() {
        return 0;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public Camera getCamera() {
        return this.camera;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Logger.debug("CameraView", this + "###onSurfaceTextureAvailable w:" + width + ", h:" + height);
        this.previewTexture = texture;
        handleOnSurfaceTextureAvailable();
    }

    /**
     * Opens the camera of cameraFacing with a preview size of at least 640x480 (the smallest such
     * size, by width then height), the fastest frame rate range and continuous focus, turned to
     * the display. Throws a RuntimeException when the camera can't be opened.
     */
    final void initCamera(boolean relayout) {
        int id = findCameraId(this.cameraFacing);
        Camera opened = Camera.open(id);
        try {
            Camera.Parameters parameters = opened.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
            if (fpsRanges != null && !fpsRanges.isEmpty()) {
                Collections.sort(fpsRanges, new DescendingSizeComparator(this));
                parameters.setPreviewFpsRange(fpsRanges.get(0)[0], fpsRanges.get(0)[1]);
            }
            setContinuousFocus(parameters);
            opened.setParameters(parameters);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.rotation = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                this.rotation = (info.orientation - degrees + 360) % 360;
            }
            opened.setDisplayOrientation(this.rotation);
            this.previewSize = size != null ? size : parameters.getPreviewSize();
            this.cameraId = id;
            this.camera = opened;
        } catch (RuntimeException e) {
            opened.release();
            throw e;
        }
        Logger.debug("CameraView", "initCamera id: " + id + ", preview: " + this.previewSize.width + "x" + this.previewSize.height);
        if (relayout) {
            requestLayout();
        }
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        throw new RuntimeException("no camera facing " + facing);
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        List<Camera.Size> sorted = new ArrayList<Camera.Size>(sizes);
        // a stable sort by width after one by height orders by width, then height
        Collections.sort(sorted, new SizeHeightComparator(this));
        Collections.sort(sorted, new CameraSizeComparator(this));
        for (Camera.Size size : sorted) {
            if (size.width >= PREVIEW_WIDTH && size.height >= PREVIEW_HEIGHT) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }

    private static void setContinuousFocus(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    /**
     * Waits for the camera opened at creation. A camera closed since (or never opened) is opened
     * again; relayout asks for a layout at the camera's preview size.
     */
    protected void onRelayout(boolean relayout) {
        synchronized (this.initLock) {
            while (this.initState == 0) {
                try {
                    this.initLock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (this.camera == null) {
            initCamera(relayout);
        } else if (relayout) {
            requestLayout();
        }
    }

    /** Deferred mode, on the camera thread: the camera is set up before the surface waits for it. */
    final void setupCamera() {
        boolean success = false;
        try {
            onRelayout(false);
            success = true;
        } catch (Exception e) {
            Logger.error("CameraView", "setupCamera error", e);
        } finally {
            synchronized (this.setupLock) {
                this.setupState = success ? 2 : 1;
                this.setupLock.notifyAll();
            }
        }
    }

    /** Deferred mode, on the UI thread once the camera is set up: the layout skipped there. */
    final void startDeferred() {
        requestLayout();
    }

    /** The preview is as high as the view and as wide as the camera's aspect makes it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Camera.Size size = this.previewSize;
        int height = getMeasuredHeight();
        if (size != null && size.width > 0 && size.height > 0 && height > 0) {
            int width = this.rotation % 180 != 0 ? height * size.height / size.width : height * size.width / size.height;
            setMeasuredDimension(width, height);
        }
    }

    /** The subclass binds the camera to its surface, and the preview starts (onPreviewStarted). */
    public void startPreview() {
        refreshSurface();
    }

    /**
     * Starts the preview again; when a recording failed (isRetrying), the camera is opened again
     * and the recording started once more, and errors while doing so go to the listener.
     */
    final void handleStartPreview() {
        if (this.isRetrying.get()) {
            Logger.info("CameraView", "retry record");
            stopRecord(false);
            if (reopenCamera(REOPEN_RETRY) != null) {
                startRecord();
            }
            this.isRetrying.set(false);
            return;
        }
        onPreviewStarted();
    }

    final void handleStopPreview() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
        }
        this.previewReady = false;
    }

    final void handleReleaseCamera() {
        closeCamera();
    }

    final void resumePreview() {
        if (this.camera == null) {
            reopenCamera(REOPEN_RESUME);
        } else {
            handleStartPreview();
        }
    }

    /** The preview stops while the window is hidden and starts again when it shows. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            this.cameraHandler.sendEmptyMessage(4);
        } else if (this.previewTexture != null && !this.previewReady) {
            post(new ResumePreviewRunnable(this));
        }
    }

    /** A reopened camera needs this view's surface again once there is one, whatever the reason. */
    final boolean shouldRefresh(int type) {
        return this.previewTexture != null;
    }

    /** A recording error is retried once, unless the encoder itself can't be made. */
    final boolean shouldRetry(int code) {
        return this.recording && code != ERROR_ENCODER && this.isRetrying.compareAndSet(false, true);
    }

    final void handleTouchEvent(MotionEvent event) {
        Camera camera = this.camera;
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // the tap in the camera's coordinates, -1000 to 1000 across the sensor
                Matrix matrix = new Matrix();
                matrix.setScale(this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
                matrix.postRotate(this.rotation);
                matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
                matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
                matrix.invert(matrix);
                float[] point = {event.getX(), event.getY()};
                matrix.mapPoints(point);
                int x = (int) point[0];
                int y = (int) point[1];
                Rect area = new Rect(clamp(x - 100), clamp(y - 100), clamp(x + 100), clamp(y + 100));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            Logger.warn("CameraView", "set focus area error: " + e.getMessage());
        }
        this.cameraHandler.sendEmptyMessage(1);
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    final void handleDoubleTap() {
        switchCamera();
    }

    /** Focuses once; the focus goes back to continuous a while after. */
    final void handleFocus() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        this.cameraHandler.removeMessages(2);
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focused) {
                    cameraHandler.sendEmptyMessageDelayed(2, FOCUS_RESET_DELAY);
                }
            });
        } catch (Exception e) {
            Logger.warn("CameraView", "autoFocus error: " + e.getMessage());
        }
    }

    final void handleFocusReset() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            setContinuousFocus(parameters);
            camera.setParameters(parameters);
        } catch (Exception e) {
            Logger.warn("CameraView", "reset focus error: " + e.getMessage());
        }
    }

    /** The camera is bound to the surface: its preview starts. */
    public void onPreviewStarted() {
        Camera camera = this.camera;
        if (camera != null) {
            camera.startPreview();
            this.previewReady = true;
        }
    }

    final boolean isPreviewReady() {
        return this.previewReady;
    }

    final synchronized void closeCamera() {
        Camera camera = this.camera;
        this.camera = null;
        this.previewReady = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    /** Ends the camera's handlers: the camera is closed on the camera thread, which then quits. */
    final void releaseAll() {
        this.cameraHandler.removeCallbacksAndMessages(null);
        this.cameraThreadHandler.sendEmptyMessage(2);
        this.cameraThreadHandler.sendEmptyMessage(3);
    }

    final void onError(int code) {
        Logger.error("CameraView", "onError code: " + code);
        if (this.callback != null) {
            APVideoRecordRsp rsp = new APVideoRecordRsp();
            rsp.mRspCode = code;
            this.callback.onError(rsp);
        }
    }

    final void onEncoderError() {
        onError(ERROR_ENCODER);
    }

    /** The camera can't be used: it is closed on the UI thread and the listener is told. */
    final void cleanupOnError() {
        this.cameraHandler.sendEmptyMessage(5);
        onError(ERROR_CAMERA);
    }

    /** A record event ("re_s" start, "re_e" end, "re_err" error) for the monitor log. */
    final void reportEvent(int code, long time, String type, String event, long timestamp, String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("time", String.valueOf(time));
        params.put("ts", String.valueOf(timestamp));
        params.put("facing", String.valueOf(this.cameraFacing));
        if (token != null) {
            params.put("token", token);
        }
        LoggerFactory.getMonitorLogger().mtBizReport("MultiMedia", event, String.valueOf(code), params);
    }
}
