package com.alipay.mobile.beehive.template.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The smile loader runs its steps frame by frame and reports the first full smile once per refresh. */
@RunWith(RobolectricTestRunner.class)
public class SmilenceViewTest {

    @Test
    public void smileAppearsOncePerRefresh() {
        SmilenceView view = new SmilenceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        final int[] appeared = new int[1];
        view.setSmilenceListener(new SmilenceListener() {
            @Override
            public void onSmileAppeared() {
                appeared[0]++;
            }
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        view.setMode(SmilenceView.MODE_REFRESH);
        int frames = 0;
        while (appeared[0] == 0 && frames < 1000) {
            view.draw(canvas);
            frames++;
        }
        // one loop: the dot circles, the eyes open, the mouth grows and travels, then a short blank
        assertTrue("frames " + frames, frames > 30 && frames < 1000);
        for (int i = 0; i < 500; i++) {
            view.draw(canvas);
        }
        assertEquals(1, appeared[0]);

        view.setMode(SmilenceView.MODE_REFRESH);
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
        }
        assertEquals(2, appeared[0]);
    }
}
