/*
 * Reads the station asset through the loader after init and checks that 8-digit station codes map
 * to their names. The first station's site list has 24 entries.
 */
package com.quavevo.xmbrtlib.settings;

import static org.junit.Assert.assertEquals;

import com.quavevo.xmbrtlib.XMBRTLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StationInfoLoaderTest {

    @Test
    public void siteNamesComeFromTheStationAsset() {
        XMBRTLib.init(RuntimeEnvironment.getApplication());
        Map<String, String> names = StationInfoLoader.INSTANCE.getSiteNameMap();
        assertEquals("镇海路", names.get("00000111"));
        assertEquals("岩内", names.get("00000134"));
        assertEquals(24, StationInfoLoader.INSTANCE.getStations().get(0).getSiteInfo().size());
    }
}
