package com.alipay.multimedia.gles;

/**
 * Stand-in for the multimedia EGL 1.0 core. EGL is the device's renderer, which can't be had here
 * (its native part does not load on the JVM the tests run on): this plain stand-in makes no
 * display or context, so the GL drawing done through it shows nothing.
 */
public class EglCore10 {

    public EglCore10() {
    }

    public void release() {
    }
}
