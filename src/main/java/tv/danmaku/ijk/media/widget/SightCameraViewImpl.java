package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

/**
 * The camera widget: a beauty camera view (with face effects, a FalconLooksView) made in deferred
 * mode, so the camera is set up on its thread while the surface comes. The wider preview is
 * centred by scrolling (SightCameraLayoutListener); a tap focuses there and shows the focus box,
 * a double tap switches the camera, and scroll and fling go to the gesture listener
 * (SightCameraGestureListener).
 */
public class SightCameraViewImpl extends SightCameraView {
    private static final int CPU_LEVEL = 0;
    private static final String CRF = "23";
    private static final String PRESET = "veryfast";

    int offset;
    final BeautyCameraView cameraView;
    GestureDetector.OnGestureListener gestureListener;
    private final GestureDetector gestureDetector;
    private final FocusBoxView focusBoxView;

    public SightCameraViewImpl(Context context, boolean faceEffects) {
        super(context);
        this.cameraView = faceEffects ? new FalconLooksView(context, CPU_LEVEL, CRF, PRESET)
                : new BeautyCameraView(context, CPU_LEVEL, CRF, PRESET);
        this.cameraView.cameraView = this;
        this.cameraView.deferredMode = true;
        this.cameraView.cameraThreadHandler.sendEmptyMessage(1);
        addView(this.cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.focusBoxView = new FocusBoxView(context);
        this.focusBoxView.setVisibility(GONE);
        addView(this.focusBoxView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.focusBoxView.adjustLayout();
        this.gestureDetector = new GestureDetector(context, new SightCameraGestureListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new SightCameraLayoutListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    /** Shows the focus box centred on the tap (in the scrolled preview's coordinates). */
    final void handleTouchDown(float x, float y) {
        this.focusBoxView.setX(x - this.focusBoxView.width / 2f);
        this.focusBoxView.setY(y - this.focusBoxView.height / 2f);
        this.focusBoxView.startAnimation();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.cameraView.setOnRecordListener(listener);
    }

    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setBeautyLevel(int level) {
        this.cameraView.setBeautyLevel(level);
    }

    public int startRecord() {
        return this.cameraView.startRecord();
    }

    public void stopRecord() {
        this.cameraView.stopRecord(false);
    }

    public Camera switchCamera() {
        return this.cameraView.switchCamera();
    }
}
