package com.alipay.multimedia.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the multimedia EGL 1.0 window surface: draws of the core's context go to a Surface
 * or SurfaceTexture.
 */
public class WindowSurface10 {
    private final EglCore10 core;
    private final EGLSurface surface;
    private final Surface releaseSurface;

    public WindowSurface10(EglCore10 core, Surface surface, boolean releaseSurface) {
        this.core = core;
        this.surface = core.egl.eglCreateWindowSurface(core.display, core.config, surface, new int[]{EGL10.EGL_NONE});
        this.releaseSurface = releaseSurface ? surface : null;
    }

    public WindowSurface10(EglCore10 core, SurfaceTexture texture) {
        this.core = core;
        this.surface = core.egl.eglCreateWindowSurface(core.display, core.config, texture, new int[]{EGL10.EGL_NONE});
        this.releaseSurface = null;
    }

    public void makeCurrent() {
        core.egl.eglMakeCurrent(core.display, surface, surface, core.context);
    }

    public void swapBuffers() {
        core.egl.eglSwapBuffers(core.display, surface);
    }

    public void release() {
        core.egl.eglDestroySurface(core.display, surface);
        if (releaseSurface != null) {
            releaseSurface.release();
        }
    }
}
