package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the H5 container's (Nebula) global flags: ucReady tells whether the UC web kernel
 * is set up. The stand-in has no UC kernel (pages use the platform WebView), so it stays false.
 */
public class H5Flag {
    public static boolean ucReady = false;
}
