package tv.danmaku.ijk.media.encode;

import android.os.Looper;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APTakePictureOption;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;

import tv.danmaku.ijk.media.widget.CameraOptions;

/**
 * Stand-in for the hardware encoder with filters and face effects (native code that can't be
 * had): it keeps the filter and material it is given and applies none; no face is detected and
 * no picture is taken.
 */
public class FilterEncoder extends Encoder {
    private int filter;
    private String material;

    public FilterEncoder(EncodeSessionConfig config) {
        super(config);
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setFaceDetectionListener(SightCameraView.FaceDetectionListener listener) {
    }

    public void takePicture(SightCameraView.TakePictureListener listener, Looper looper, CameraOptions options,
                            APTakePictureOption option) {
    }
}
