/*
 * Builds a rectangle centred on the origin as direct, native-ordered buffers and draws it through
 * the fixed-function GL10 pipeline. The constructor fills the vertex and index buffers, plus
 * texture coordinates when asked. draw then points GL at these buffers and issues one indexed
 * draw. Callers must enable the vertex array, and the texture-coordinate array when textured,
 * before calling draw, because draw only sets pointers.
 */
package com.alipay.mobile.beehive.template.opengles;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLRect2D {

    private FloatBuffer vertices;
    private ShortBuffer indices;
    /**
     * Stays null unless the constructor got withTexture true; draw checks this.
     */
    private FloatBuffer textures;

    /**
     * Builds a rectangle without texture coordinates.
     */
    public GLRect2D(float width, float height) {
        this(width, height, false);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public GLRect2D(float width, float height, boolean withTexture) {
        // Halving gives half-extents so the shape is centred: width 4 spans x from -2 to 2.
        width *= 0.5f;
        height *= 0.5f;

        // Two floats per corner, in the order (-w,-h), (w,-h), (-w,h), (w,h); the indices refer to
        // these positions 0 to 3.
        float vertexBuffer[] = new float[] { -width, -height, width, -height,
                                             -width,  height, width,  height };

        final int ONE_FLOAT_BYTES_LEN = Float.SIZE / 8; // one float takes 4

        ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexBuffer.length * ONE_FLOAT_BYTES_LEN);
        byteBuf.order(ByteOrder.nativeOrder()); // use the device hardware's native byte order
        this.vertices = byteBuf.asFloatBuffer(); // create a floating point buffer from the ByteBuffer

        this.vertices.put(vertexBuffer); // add the coordinates to the FloatBuffer
        this.vertices.position(0);       // set the buffer to read the first coordinate

        final int ONE_SHORT_BYTES_LEN = Short.SIZE / 8; // one short takes 2
        short indices[] = new short[] {0, 1, 2, 1, 2, 3};

        byteBuf = ByteBuffer.allocateDirect(indices.length * ONE_SHORT_BYTES_LEN);
        byteBuf.order(ByteOrder.nativeOrder());
        this.indices = byteBuf.asShortBuffer();

        this.indices.put(indices);
        this.indices.position(0);

        // texture coordinates
        if (withTexture) {
            // Each pair belongs to the vertex at the same position, so v is 1 at the two lower
            // corners and 0 at the two upper ones.
            float textures[] = new float[] {
                   0,  1,
                   1,  1,
                   0,  0,
                   1,  0
            };

            byteBuf = ByteBuffer.allocateDirect(textures.length * ONE_FLOAT_BYTES_LEN);
            byteBuf.order(ByteOrder.nativeOrder());
            this.textures = byteBuf.asFloatBuffer();

            this.textures.put(textures);
            this.textures.position(0);
        }
    }

    public void draw(GL10 gl) {
        // Point to our vertex buffer
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertices);

        // Null for untextured rectangles, so no texture pointer is set.
        if (this.textures != null) {
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textures);
        }

        // Draw the vertices as triangle strip
        gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 6, GL10.GL_UNSIGNED_SHORT, this.indices);
    }
}
