package com.alipay.android.phone.falcon.falconlooks;

/**
 * Stand-in for the Falcon renderer type: a renderer draws each frame into a RenderOutput, which
 * prepares its target before the frame and presents it after.
 */
public interface Renderer {

    interface RenderOutput {
        void beginFrame();

        void endFrame();
    }
}
