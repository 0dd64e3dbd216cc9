/*
 * Samples one egg's fall animation at its start, middle and end by reading the translation out of
 * the transformation matrix. The creator gets a 1080 by 1920 area and a Random seeded with 7, so
 * the horizontal start is the same on every run.
 */
package com.alipay.mobile.egg.chatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alipay.mobile.egg.EggEffect;
import com.alipay.mobile.egg.view.AnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** An egg falls along an arc from above the screen to its bottom edge. */
@RunWith(RobolectricTestRunner.class)
public class InternalAnimationCreatorTest {

    /**
     * getTransformation at an absolute time fills t. Of the matrix's nine values, index 2 is the x
     * translation and index 5 the y translation.
     */
    private float[] at(Animation animation, long time) {
        Transformation t = new Transformation();
        animation.getTransformation(time, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return new float[]{values[2], values[5]};
    }

    @Test
    public void anEggFallsFromAboveTheScreenToItsBottom() {
        EggEffect effect = new EggEffect("egg.png", false);
        effect.setAnimationType(AnimationType.TopToBottom);
        Animation fall = new InternalAnimationCreator(1080, 1920, new Random(7)).getEggEffectAnimation(100, 80, effect);
        fall.setStartTime(0);

        float[] start = at(fall, 0);
        float[] middle = at(fall, 1350);
        float[] end = at(fall, 2700);
        assertEquals(-320f, start[1], 0.01f);
        assertTrue(start[0] >= 0 && start[0] < 1080);
        assertTrue(middle[1] > start[1] && middle[1] < 1920f);
        assertEquals(1920f, end[1], 0.01f);
        // The end x must exceed the start x by more than 110 pixels in size, so the path drifts
        // sideways. Math.abs lets a drift to a negative x pass too.
        assertTrue(Math.abs(end[0]) > start[0] + 110);
    }
}
