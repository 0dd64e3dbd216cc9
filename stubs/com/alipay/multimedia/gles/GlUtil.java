package com.alipay.multimedia.gles;

import android.opengl.Matrix;

/**
 * Stand-in for the multimedia GL helper: the identity matrix and a rotation about the z axis.
 */
public class GlUtil {
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static float[] getRotateMatrix(int degrees) {
        float[] matrix = new float[16];
        Matrix.setRotateM(matrix, 0, degrees, 0f, 0f, 1f);
        return matrix;
    }
}
