/*
 * Checks the GLUtil helpers without a GL context, using a dynamic-proxy GL10 that records every
 * call's method name and argument array in two parallel lists. The first test builds a quad from a
 * 200 by 100 bitmap, draws it, and reads the vertex buffer and the draw mode back from the
 * recorded arguments. The second calls a GLTexture's processTexture twice. It checks that the
 * texture and glGenTextures happen once, then checks the power-of-two helpers.
 */
package com.alipay.mobile.beehive.template.opengles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL helpers against a GL10 that records its calls (Robolectric serves no GL): a bitmap's quad, the
 * texture upload at power-of-two size, and the once-only texture creation.
 */
@RunWith(RobolectricTestRunner.class)
public class GLUtilTest {
    /**
     * Parallel logs: args at index i holds the arguments of calls at index i, and an entry is null
     * for a method with no arguments.
     */
    private final List<String> calls = new ArrayList<String>();
    private final List<Object[]> args = new ArrayList<Object[]>();

    private GL10 recordingGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] a) {
                calls.add(method.getName());
                args.add(a);
                // Acts as the driver by writing id 7 into the array passed as the second argument
                // of glGenTextures, so the id can be followed into glBindTexture and the
                // loadTexture result.
                if (method.getName().equals("glGenTextures")) {
                    ((int[]) a[1])[0] = 7;
                }
                return null;
            }
        });
    }

    @Test
    public void bitmapQuadIsSizedInGlUnitsAndDrawnAsAStrip() {
        GLRect2D rect = GLUtil.createGLRect2DByBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        rect.draw(recordingGl());

        // glVertexPointer takes size, type, stride and the buffer, so argument 3 is the vertex
        // data; indexOf finds the first such call.
        FloatBuffer vertices = (FloatBuffer) args.get(calls.indexOf("glVertexPointer"))[3];
        float[] corners = new float[8];
        vertices.get(corners);
        // The half-extents come from the 200 by 100 bitmap: 100 and 50 pixels divided by
        // GLViewDimension.SAMPLE. The corners run bottom-left, bottom-right, top-left, top-right,
        // the order a triangle strip draws as two triangles.
        float w = 100 / GLViewDimension.SAMPLE;
        float h = 50 / GLViewDimension.SAMPLE;
        assertArrayEquals(new float[]{-w, -h, w, -h, -w, h, w, h}, corners, 0.001f);
        assertTrue(calls.contains("glTexCoordPointer"));
        assertEquals(GL10.GL_TRIANGLE_STRIP, args.get(calls.indexOf("glDrawElements"))[0]);
    }

    @Test
    public void textureIsUploadedOnceAtPowerOfTwoSize() {
        final GL10 gl = recordingGl();
        final int[] texture = new int[1];
        GLTexture glTexture = new GLTexture() {
            @Override
            public void createTexture(Context context, GL10 gl10) {
                texture[0] = GLUtil.loadTexture(Bitmap.createBitmap(100, 64, Bitmap.Config.ARGB_8888), gl10);
            }
        };
        // The second call must not create the texture again, which the single glGenTextures in the
        // log shows.
        glTexture.processTexture(null, gl);
        glTexture.processTexture(null, gl);

        assertEquals(7, texture[0]);
        assertEquals(1, countOf("glGenTextures"));
        // glBindTexture takes the target and then the texture id, so argument 1 must be the
        // generated id 7.
        assertEquals(7, args.get(calls.indexOf("glBindTexture"))[1]);
        // The 100 by 64 bitmap's width rounds up to 128, while its height of 64 is already a power
        // of two.
        assertEquals(128, GLUtil.nextPowerOf2(100));
        assertTrue(GLUtil.isPowerOf2(64) && !GLUtil.isPowerOf2(100));
    }

    /**
     * Counts the log entries equal to name.
     */
    private int countOf(String name) {
        int n = 0;
        for (String call : calls) {
            if (call.equals(name)) {
                n++;
            }
        }
        return n;
    }
}
