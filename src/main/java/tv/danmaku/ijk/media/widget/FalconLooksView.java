/*
 * A camera view that routes beauty rendering, material and filter choice, face detection, photo
 * capture and stray render messages through one FalconLooksProcessor. The processor is created in
 * the constructor. It gets the camera and renderer when the renderer is created, and is rebound
 * whenever the camera starts, switches or the layout changes. Recording uses a
 * FalconCameraRecorder that writes to the configured publish path.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.phone.falcon.falconlooks.BeautyRenderer;
import com.alipay.android.phone.falcon.falconlooks.FalconCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.video.processor.FalconLooksProcessor;

import java.io.File;

import tv.danmaku.ijk.media.encode.CameraRecorder;
import tv.danmaku.ijk.media.encode.FalconCameraRecorder;
import tv.danmaku.ijk.media.encode.SessionConfig;

final class FalconLooksView extends BeautyCameraView implements FalconCallback, CameraControl{
	private FalconLooksProcessor processor;

	public FalconLooksView(Context context, int level, String crf, String preset) {
		super(context, level, crf, preset);
		initProcessor();
	}

	private void initProcessor() {
		processor = new FalconLooksProcessor();
	}

	@Override
	protected void onRelayout(boolean relayout) {
		super.onRelayout(relayout);
		// Rebinds after relayout so the processor works with the current camera view and camera
		// id.
		bindCamera(this.camera, getCameraId());
	}

	@Override
	protected void onRendererCreated(BeautyRenderer beautyRender) {
		super.onRendererCreated(beautyRender);
		// Camera and renderer are both set before prepare, so prepare sees them together.
		this.processor.setCamera(this.camera);
		this.processor.setRenderer(beautyRender, getRenderHandler());
		this.processor.prepare();
	}

	@Override
	protected void drawBeauty() {
		this.beautyRenderer.chartlet();
	}

	@Override
	protected void drawBeautyWithRotation() {
		this.beautyRenderer.chartlet2();
	}

	@Override
	protected BeautyRenderer createBeautyRenderer() {
		// Passing this as the callback makes the renderer's results arrive in onResult and
		// onBitmapResult below.
		return new BeautyRenderer(AppUtils.getAppContext().getAssets(), this);
	}

	@Override
	public void setMaterial(String id) {
		this.processor.setMaterial(id);
	}

	@Override
	public void setFilter(int filter) {
		this.processor.setFilter(filter);
	}

	@Override
	public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
		this.processor.setFaceDetectionListener(listener);
	}

	@Override
	public Camera switchCamera() {
		Camera camera = super.switchCamera();
		// Binds the camera returned by the switch, and reads the camera id only after the switch.
		bindCamera(camera, getCameraId());
		return camera;
	}

	@Override
	public void setBeautyLevel(int value) {
		Logger.log("FalconLooksView", "setBeautyValue value: " + value, new Object[0]);
		// Only the sign matters: levels 1 and 5 both enable beauty, and 0 or any negative level
		// disables it.
		this.processor.setBeautyEnabled(value > 0);
	}

	/**
	 * Every bind is followed by prepare, and binding happens on switch, start and relayout, so
	 * prepare can run several times for one camera.
	 */
	private void bindCamera(Camera camera, int cameraId) {
		this.processor.bindCamera(camera, cameraId, this.cameraView);
		this.processor.prepare();
	}

	@Override
	public void onCameraStarted() {
		super.onCameraStarted();
		bindCamera(getCamera(), getCameraId());
	}

	@Override
	public void takePicture(SightCameraView.TakePictureListener listener, Looper looper) {
		// Same as the overload below, with a null option.
		this.processor.takePicture(listener, looper, this.cameraView, null);
	}

	@Override
	public void takePicture(SightCameraView.TakePictureListener listener, Looper looper, APTakePictureOption option) {
		this.processor.takePicture(listener, looper, this.cameraView, option);
	}

	// The processor gets the first chance to consume the message.
	@Override
	protected void handleUnexpectedMessage(Message msg) {
		if (!this.processor.handleMessage(msg))
		super.handleUnexpectedMessage(msg);
	}

	@Override
	public void onResult(int result) {
		// Renderer results are passed straight on to the processor.
		this.processor.onResult(result);
	}

	@Override
	public void onBitmapResult(Bitmap bitmap) {
		this.processor.onBitmapResult(bitmap);
	}

	@Override
	protected CameraRecorder createRecorder(Camera camera, SessionConfig sessionConfig, CameraView cameraView, int camerFacing, int rotation) {
		return new FalconCameraRecorder(camera, sessionConfig, cameraView, camerFacing, rotation);
	}

	@Override
	protected File createTempFile(String dir)
	{
		// The dir argument is ignored, so every recording goes to the configured publish path.
		return new File(this.config.vPublishUrl);
	}
}
