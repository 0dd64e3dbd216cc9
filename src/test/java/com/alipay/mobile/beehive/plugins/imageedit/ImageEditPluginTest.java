/*
 * Calls the image-edit plugin the way the H5 container would. The plugin is found by its entry in
 * H5BizPluginList and built by reflection. It declares its actions on an H5EventFilter and then
 * receives editImage events. Replies come back through a stub H5BridgeContext that stores the JSON
 * result in reply, and both tests assert on that. The success test first writes a real 120 by 80
 * PNG into the activity's cache directory, then polls the main looper until a reply arrives.
 */
package com.alipay.mobile.beehive.plugins.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebulaconfig.util.H5BizPluginList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The page's editImage call: the image is read, edited, saved, and the result goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditPluginTest {
    /**
     * A one-slot holder that the anonymous bridge writes into. It is an array so the inner class
     * can set it while the field stays final; each test instance starts with null.
     */
    private final JSONObject[] reply = new JSONObject[1];
    private final H5BridgeContext bridge = new H5BridgeContext() {
        @Override
        public String getId() {
            return "1";
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            // Only the latest result is kept; returning true reports it as delivered.
            reply[0] = result;
            return true;
        }

        @Override
        public void sendToWeb(String action, JSONObject param, H5CallBack callback) {
        }
    };

    /**
     * Scans the listed plugin configs for the first class name ending in ".ImageEditPlugin" and
     * creates it through its no-argument constructor. If no entry matches, the test fails with an
     * AssertionError instead of carrying on with a null plugin.
     */
    private H5Plugin listedPlugin() throws Exception {
        for (H5PluginConfig config : H5BizPluginList.getList()) {
            if (config.className.endsWith(".ImageEditPlugin")) {
                // created by class name, as the H5 page does with the listed plugins
                return (H5Plugin) Class.forName(config.className).newInstance();
            }
        }
        throw new AssertionError("editImage is not listed");
    }

    @Test
    public void editImageRepliesWithTheSavedResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(activity.getCacheDir(), "ticket.png");
        FileOutputStream out = new FileOutputStream(source);
        // A blank ARGB bitmap is written as lossless PNG, so the plugin reads a real file whose
        // size, 120 by 80, can be checked against the reply.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        H5Plugin plugin = listedPlugin();
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        assertTrue(filter.hasAction("editImage"));

        JSONObject param = new JSONObject();
        param.put("imagePath", source.getAbsolutePath());
        param.put("edittype", 2);
        assertTrue(plugin.handleEvent(new H5Event("editImage", param, null, activity), bridge));
        // The reply arrives asynchronously. Each round sleeps 20 ms and drains the main looper,
        // for up to 500 rounds (about ten seconds), and stops as soon as reply[0] is set.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A successful edit reports no cancellation and echoes the source path as oriPath. It also
        // gives an imagePath that exists as a file and the source's 120 by 80 size.
        assertFalse(reply[0].getBooleanValue("cancel"));
        assertEquals(source.getAbsolutePath(), reply[0].getString("oriPath"));
        assertTrue(new File(reply[0].getString("imagePath")).isFile());
        assertEquals(120, reply[0].getIntValue("width"));
        assertEquals(80, reply[0].getIntValue("height"));
    }

    @Test
    public void aCallWithoutImageIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An event with no imagePath is answered through the bridge with error 2; the return value
        // of handleEvent is not checked here.
        listedPlugin().handleEvent(new H5Event("editImage", new JSONObject(), null, activity), bridge);
        assertEquals(2, reply[0].getIntValue("error"));
    }
}
