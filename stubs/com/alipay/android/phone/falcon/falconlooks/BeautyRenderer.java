package com.alipay.android.phone.falcon.falconlooks;

import android.content.res.AssetManager;
import android.graphics.Rect;

/**
 * Stand-in for the Falcon beauty renderer (native GL effects that can't be had): for each draw
 * it brackets the frame on its output (beginFrame, endFrame) and applies no effect.
 */
public class BeautyRenderer implements Renderer {
    private RenderOutput output;

    public BeautyRenderer(AssetManager assets, FalconCallback callback) {
    }

    public void realize(int mode) {
    }

    public void unrealize() {
        output = null;
    }

    public void setBeautyOn(boolean on) {
    }

    public void setBeautyLeval(int level) {
    }

    public void updateProgress(int level) {
    }

    public void setInputTexture(int textureId) {
    }

    public void setInputSize(int width, int height, Rect crop) {
    }

    public void setInputTransform(float[] matrix) {
    }

    public void setRenderOutput(RenderOutput output) {
        this.output = output;
    }

    public void draw() {
        frame();
    }

    public void draw2(float[] rotateMatrix) {
        frame();
    }

    public void chartlet() {
        frame();
    }

    public void chartlet2() {
        frame();
    }

    private void frame() {
        if (output != null) {
            output.beginFrame();
            output.endFrame();
        }
    }
}
