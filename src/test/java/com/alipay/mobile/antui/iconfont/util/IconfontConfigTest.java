package com.alipay.mobile.antui.iconfont.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The iconfont environment keeps the application context and the app's debuggable flag. */
@RunWith(RobolectricTestRunner.class)
public class IconfontConfigTest {

    @Test
    public void initialKeepsTheApplicationAndItsDebugFlag() {
        Application app = RuntimeEnvironment.getApplication();
        IconfontConfig.initial(app);

        assertSame(app, IconfontConfig.getContext());
        assertEquals((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, IconfontConfig.isDebug());
        try {
            IconfontConfig.initial(null);
            throw new AssertionError("a null context must be refused");
        } catch (RuntimeException expected) {
            assertSame(app, IconfontConfig.getContext());
        }
    }
}
