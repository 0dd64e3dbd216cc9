package com.alipay.multimedia.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the multimedia EGL 1.0 window surface on a Surface or SurfaceTexture. With no EGL
 * (see EglCore10) nothing is drawn into the window; a Surface handed over to be released with
 * the window is released.
 */
public class WindowSurface10 {
    private final Surface releaseSurface;

    public WindowSurface10(EglCore10 core, Surface surface, boolean releaseSurface) {
        this.releaseSurface = releaseSurface ? surface : null;
    }

    public WindowSurface10(EglCore10 core, SurfaceTexture texture) {
        this.releaseSurface = null;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
        if (releaseSurface != null) {
            releaseSurface.release();
        }
    }
}
