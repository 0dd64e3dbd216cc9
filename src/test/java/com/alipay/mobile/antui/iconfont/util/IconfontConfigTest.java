/*
 * Checks IconfontConfig's static setup: initial with an Activity keeps that activity's application
 * context rather than the activity itself, debug stays off, and a null context is refused with an
 * exception.
 */
package com.alipay.mobile.antui.iconfont.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconfontConfigTest {

    @Test
    public void initialKeepsTheApplicationContextAndRejectsNull() {
        // The activity is only created, not set up, which is enough for it to hand out its
        // application context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        IconfontConfig.initial(activity);

        assertSame(activity.getApplicationContext(), IconfontConfig.getContext());
        assertFalse(IconfontConfig.isDebug());
        try {
            // Any RuntimeException subclass thrown here passes the test; reaching fail means
            // nothing was thrown.
            IconfontConfig.initial(null);
            fail("a null context is refused");
        } catch (RuntimeException expected) {
        }
    }
}
