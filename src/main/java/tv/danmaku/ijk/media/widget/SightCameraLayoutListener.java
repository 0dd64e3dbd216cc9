/*
 * On every global layout pass, recomputes the owner's horizontal offset from the camera view and
 * owner widths, scrolls the owner to it and logs both sizes.
 */
package tv.danmaku.ijk.media.widget;

import android.view.ViewTreeObserver;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

final class SightCameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SightCameraViewImpl owner;
    SightCameraLayoutListener(SightCameraViewImpl impl) {
        owner = impl;
    }

    @Override
    public final void onGlobalLayout() {
        // Center the wider camera preview horizontally
        owner.offset = (owner.cameraView.getWidth() - owner.getWidth()) / 2;
        Logger.log("SightCameraViewImpl", "offset: " + owner.offset, new Object[0]);
        // Example: a 1080 px camera view in a 720 px owner gives offset 180, so the middle 720 px
        // show; a narrower camera view gives a negative offset.
        owner.scrollTo(owner.offset, 0);
        Logger.log("SightCameraViewImpl", "mCameraView:" + owner.cameraView.getWidth() + "," + owner.cameraView.getHeight(), new Object[0]);
        Logger.log("SightCameraViewImpl", "sightcameraview:" + owner.getWidth() + "," + owner.getHeight(), new Object[0]);
    }
}
