/*
 * Checks that each Env's ServerAddress gives its own hosts until the SERVER_SETTING system
 * property is set. From then on, its upload, download and API hosts all return that value; the
 * property is cleared after each test.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The media server's address: the environment's hosts, or this machine when the setting names it. */
@RunWith(RobolectricTestRunner.class)
public class EnvTest {

    @After
    public void clearSetting() {
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    @Test
    public void theSettingReplacesEveryHostOfTheEnvironment() {
        ServerAddress daily = Env.DAILY.getServerAddress();
        assertEquals("up-daily.media.example", daily.getUploadHost());
        // ONLINE and NEW_ONLINE share a download host.
        assertEquals(Env.ONLINE.getServerAddress().getDownloadHost(), Env.NEW_ONLINE.getServerAddress().getDownloadHost());

        System.setProperty(ServerAddress.SERVER_SETTING, "127.0.0.1:8080");
        // daily was fetched before the property was set and still returns it, so the address reads
        // the property on each call rather than at construction.
        assertEquals("127.0.0.1:8080", daily.getUploadHost());
        assertEquals("127.0.0.1:8080", daily.getDownloadHost());
        assertEquals("127.0.0.1:8080", daily.getApiHost());
    }
}
