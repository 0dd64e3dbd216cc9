package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the H5 container's (Nebula) listener of an image's bytes: null when the image
 * could not be had.
 */
public interface H5ImageByteListener {

    void onImageByte(byte[] imageByte);
}
