/*
 * Checks that ids from two bundles' R classes resolve once the Robolectric application has
 * started. Strings are read through NebulaBiz.getResources, and a layout, a string and a drawable
 * are read through the application itself.
 */
package com.alipay.mobile.nebulabiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alipay.mobile.base.commonbiz.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 (0x29) and common business (0x22) bundles resolve their literal ids once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class NebulaBizTest {

    @Test
    public void theBundlesResolveTheirIds() {
        assertEquals("分享", NebulaBiz.getResources().getString(com.alipay.mobile.nebulabiz.mpaas.R.string.nav_share));
        assertEquals("取消", NebulaBiz.getResources().getString(com.alipay.mobile.nebulabiz.mpaas.R.string.h5_cancel));

        View map = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_h5map, null);
        assertTrue(map.findViewById(R.id.container) instanceof FrameLayout);
        assertEquals("定位超时", RuntimeEnvironment.getApplication().getString(R.string.locate_timeout));
        // The drawable must load with a positive width, not merely have an id that resolves.
        assertTrue(RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.marker).getIntrinsicWidth() > 0);
    }
}
