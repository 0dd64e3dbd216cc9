package com.alipay.mobile.beehive.template.opengles;

import android.content.Context;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLTexture {
    private boolean isTextureProcessed = false;

    public GLTexture() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public abstract void createTexture(Context context, GL10 gl);

    /**
     * Creates the texture only on the first call; later calls do nothing.
     * @param context
     * @param gl
     */
    public void processTexture(Context context, GL10 gl) {
        if (!this.isTextureProcessed) {
            this.createTexture(context, gl);
            // Set only after createTexture returns, so a call that throws will be retried on the
            // next processTexture.
            this.isTextureProcessed = true;
        }
    }

}
