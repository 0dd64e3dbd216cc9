/*
 * Checks the plugin list for the main process. It must hold exactly 91 entries, and at least one
 * of them must name the auth plugin class with session scope.
 */
package com.alipay.mobile.nebulaconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.mobile.nebula.config.H5PluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The plugin list a page registers from: the main process also lists the session's auth plugin. */
@RunWith(RobolectricTestRunner.class)
public class H5BizPluginListTest {

    @Test
    public void theMainProcessListsEveryPlugin() {
        List<H5PluginConfig> list = H5BizPluginList.getList();
        assertEquals(91, list.size());
        boolean auth = false;
        for (H5PluginConfig config : list) {
            // OR-ing into the flag keeps it true once any entry matches, whatever entries follow.
            auth |= config.className.equals("com.alipay.mobile.nebulabiz.auth.H5AuthPlugin") && config.scope.equals("session");
        }
        assertTrue(auth);
    }
}
