package com.alipay.android.phone.falcon.falconlooks;

/**
 * Stand-in for the Falcon face result: the face landmark points as x, y pairs.
 */
public class faceData {
    public float[] facepoint;
}
