package com.alipay.mobile.beehive.template.opengles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import javax.microedition.khronos.opengles.GL10;

public class GLUtil {

    public GLUtil() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Load texture.
     *
     * @param context    The context.
     * @param resourceId The resource id of image.
     * @param gl         The GL10 object.
     * @return The generated texture id.
     */
    public static int loadTexture(Context context, int resourceId, GL10 gl) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return loadTexture(bitmap, gl);
    }

    public static int loadTexture(Bitmap bitmap, GL10 gl) {
        // Sizes that are not powers of two are scaled up first, for example 100 x 64 becomes 128 x
        // 64.
        bitmap = normalizeBitmap(bitmap);


        // generate one texture pointer
        int textures[] = new int[1];
        gl.glGenTextures(1, textures, 0);
        int texture = textures[0];

        // ...and bind it to our array
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

        // create nearest filtered texture
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);

        // different possibilities of wrapping textures
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        // use the Android utility library to create the texture
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        // This recycles the caller's bitmap too when it was already power-of-two sized, so do not
        // use it after this call.
        bitmap.recycle();

        return texture;
    }

    public static GLRect2D createGLRect2DByBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int bmMeasuredWidth  = bitmap.getWidth();
        int bmMeasuredHeight = bitmap.getHeight();

        // Pixel size divided by SAMPLE gives the size in GL units, for example 200 px with SAMPLE
        // 2 gives 100.
        return new GLRect2D(bmMeasuredWidth / GLViewDimension.SAMPLE,
                            bmMeasuredHeight / GLViewDimension.SAMPLE,
                            true);
    }

    public static void deleteTexture(GL10 _gl, int... textures) {
        if (textures == null || textures.length == 0) {
            return;
        }
        _gl.glDeleteTextures(textures.length, textures, 0);
    }

    /**
     *
     * Set the transparent value.
     *
     * @param gl    GL10
     * @param alpha float, the transparent value. It should be 0 to 1
     */
    public static void setAlpha(GL10 gl, float alpha) {
        // MODULATE multiplies each texel by the current colour, so all four channels are scaled by
        // alpha together.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glColor4f(alpha, alpha, alpha, alpha);
    }

    /**
     * 12 & -12 is 4, not 12, so 12 is rejected. Zero also passes, because 0 & 0 == 0.
     */
    public static boolean isPowerOf2(int x) {
        // x & -x returns the smallest power of 2 component in x
        return (-x & x) == x;
    }

    public static int nextPowerOf2(int x) {
        // Subtracting one keeps exact powers unchanged. The shifts copy the top bit down, for
        // example 100 -> 99 -> 127 -> 128, and 64 -> 63 -> 64.
        x = x - 1;
        x |= (x >>> 16);
        x |= (x >>> 8);
        x |= (x >>> 4);
        x |= (x >>> 2);
        x |= (x >>> 1);

        return x + 1;
    }

    // scales the bitmap up to power-of-two dimensions
    private static Bitmap normalizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap normalizedBitmap = null;
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newWidth, newHeight;
        if (!isPowerOf2(width) || !isPowerOf2(height)) {
            newWidth  = nextPowerOf2(width);
            newHeight = nextPowerOf2(height);

            normalizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            // Recycle the source only when a new bitmap was returned, so the result stays usable.
            if (normalizedBitmap != bitmap) {
                bitmap.recycle();
            }
        }
        else {
            normalizedBitmap = bitmap;
        }

        return normalizedBitmap;
    }
}
