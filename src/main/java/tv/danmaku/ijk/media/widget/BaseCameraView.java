/*
 * Opens the camera when the surface arrives and tears it down when the surface goes; the camera,
 * its id and the encoder are state shared by every method. The order is fixed: startCamera opens
 * the camera and starts the preview, then onCameraStarted makes the encoder and hands it the
 * camera, and only after that is the preview hook posted to the UI thread. Both switchCamera and
 * surface destruction stop any recording before the camera is released. Subclasses change what is
 * recorded by overriding getRecordType, getSessionConfig or createEncoder.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.util.List;

import tv.danmaku.ijk.media.encode.EncodeSessionConfig;
import tv.danmaku.ijk.media.encode.Encoder;

/**
 * Base of the hardware-encoder camera views: when its surface comes, the camera is opened with
 * the preview at the session's video size when the camera has it, the preview is shown, and
 * recording goes through the Encoder that createEncoder makes for getSessionConfig().
 */
public class BaseCameraView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Handed to each encoder created in onCameraStarted, along with the camera and its id.
     */
    protected CameraOptions options = new CameraOptions();
    /**
     * The side startCamera looks for; switchCamera flips it between back and front.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Index of the opened camera; startCamera explains what it holds when no camera matches.
     */
    private int cameraId;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private Encoder encoder;

    public BaseCameraView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.surfaceTexture = texture;
        // The hook is posted only when the camera opened; on failure startCamera returned null and
        // nothing is queued, so onPreviewStarted does not run.
        if (startCamera() != null) {
            post(new PostRunnable(this));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Recording stops before the camera feeding it is released.
        stopRecord();
        closeCamera();
        // Returning true lets TextureView release the texture right away, since the camera no
        // longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    private Camera startCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The last matching camera wins; if none matches, cameraId keeps its earlier value (0
            // at first), so a camera facing the other way may be opened.
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == this.cameraFacing) {
                    this.cameraId = id;
                }
            }
            Camera opened = Camera.open(this.cameraId);
            // The camera is stored before it is configured, so closeCamera in the catch can
            // release it if a later step throws.
            this.camera = opened;
            Camera.Parameters parameters = opened.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    // Only an exact match to the session's width and height is applied; otherwise
                    // the camera keeps its default preview size.
                    if (size.width == EncodeSessionConfig.width && size.height == EncodeSessionConfig.height) {
                        parameters.setPreviewSize(size.width, size.height);
                        // Parameters are written back only when a size matched; nothing else is
                        // changed here.
                        opened.setParameters(parameters);
                        break;
                    }
                }
            }
            opened.setPreviewTexture(this.surfaceTexture);
            opened.startPreview();
            this.camera = opened;
        } catch (Exception e) {
            // Any failure, from opening to starting the preview, releases the partly set-up camera
            // and returns null, so no encoder is made.
            Logger.error("BaseCameraView", "open camera error", e);
            closeCamera();
            return null;
        }
        // Called outside the try, so an exception from creating the encoder reaches the caller
        // instead of being logged here.
        onCameraStarted();
        return this.camera;
    }

    private void closeCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    /** Turns the camera to the other side (front or back); null when that fails. */
    public Camera switchCamera() {
        // Recording must stop first, because the camera it uses is released on the next line.
        stopRecord();
        closeCamera();
        this.cameraFacing = this.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // A null result means no camera is open now; cameraFacing stays flipped, so calling again
        // tries the original side.
        return startCamera();
    }

    public void onCameraStarted() {
        // A new encoder replaces the previous one on each start, for example after switchCamera,
        // whose caller already stopped the old one.
        this.encoder = createEncoder(getSessionConfig());
        // this.camera is non-null here, because startCamera calls this only after the preview
        // started.
        this.encoder.setCamera(this.camera, this.cameraId, this.options);
    }

    public Encoder createEncoder(EncodeSessionConfig sessionConfig) {
        // Subclasses can override this to return a different Encoder for the same config.
        return new Encoder(sessionConfig);
    }

    protected EncodeSessionConfig getSessionConfig() {
        // Builds a new config on each call from the current record type.
        return new EncodeSessionConfig(getRecordType());
    }

    protected int getRecordType() {
        // Always 0 here; subclasses override it to choose another record type.
        return 0;
    }

    /** Run on the UI thread after the camera started (PostRunnable). */
    final void runPosted() {
        onPreviewStarted();
    }

    public void onPreviewStarted() {
        // Only logs by default; subclasses override it to act once the preview is running.
        Logger.debug("BaseCameraView", "preview started, camera " + this.cameraId);
    }

    public int startRecord() {
        // Returns -1 while no encoder exists, meaning the camera never started; otherwise returns
        // whatever the encoder's start returns.
        return this.encoder == null ? -1 : this.encoder.start();
    }

    public void stopRecord() {
        // Does nothing before the first encoder exists.
        if (this.encoder != null) {
            this.encoder.stop();
        }
    }

    public int getCameraId() {
        // Keeps the last chosen index even after the camera has been closed.
        return this.cameraId;
    }

    public Camera getCamera() {
        // Null while no camera is open, for example after the surface was destroyed or a switch
        // failed.
        return this.camera;
    }
}
